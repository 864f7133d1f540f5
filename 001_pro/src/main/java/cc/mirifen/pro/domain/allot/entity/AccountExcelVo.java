/*
 * Account Excel row extended with two extra dates, needStart and needEnd, that a plain
 * AccountExcel does not have.
 */
package cc.mirifen.pro.domain.allot.entity;

import cc.mirifen.wms.entity.account.vo.AccountExcel;

import java.io.Serializable;
import java.util.Date;

import org.springframework.beans.BeanUtils;

public class AccountExcelVo extends AccountExcel implements Serializable {


    /**
     * 需要保鲜期
     */
    private Date needStart;

    /**
     * 需要到期时间
     */
    private Date needEnd;

    public Date getNeedStart() {
        return needStart;
    }

    public void setNeedStart(Date needStart) {
        this.needStart = needStart;
    }

    public Date getNeedEnd() {
        return needEnd;
    }

    public void setNeedEnd(Date needEnd) {
        this.needEnd = needEnd;
    }


    /**
     * Spring's BeanUtils.copyProperties copies only properties the target class can take, and it
     * does a shallow copy, so the returned AccountExcel keeps the inherited fields and drops
     * needStart and needEnd.
     */
    public AccountExcel copy(){
        AccountExcel  target = new AccountExcel();
        BeanUtils.copyProperties(this,target);
        return target;
    }
}
