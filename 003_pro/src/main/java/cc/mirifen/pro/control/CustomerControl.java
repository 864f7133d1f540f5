/*
 * Serves the customer grid: reads paging and filter parameters straight from the request, passes
 * them to CustomerService and wraps the returned list in JqGridData. Paging stays 0/0 unless both
 * page and rows are given.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.pro.domain.CustomerService;
import cc.mirifen.pro.entity.CustomerEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class CustomerControl implements Serializable
{
	@Autowired
	private CustomerService customerService;

	@RequestMapping(value = "/customer/customerlist")
	@ResponseBody
	public JqGridData<CustomerEntity> findCustomer(HttpServletRequest request)
	{
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		int pageNo = 0;
		int pageSize = 0;
		// Both values must be non-blank before either is parsed, so page=3 without rows leaves
		// both at 0. A non-numeric value makes Integer.valueOf throw NumberFormatException, which
		// is not caught here.
		if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
		// Every filter key is put even when its parameter is absent, so the service receives that
		// key with a null value.
		Map<String, Object> params = new HashMap<>();
		//grid search
		params.put("classid", request.getParameter("classid"));
		params.put("search", request.getParameter("search"));
		params.put("cstatus", request.getParameter("cstatus"));
		params.put("apply", request.getParameter("apply"));

		List<CustomerEntity> customers = customerService.getCustomersByParam(pageNo, pageSize, params);
		JqGridData<CustomerEntity> results = new JqGridData(customers);
		return results;
	}
}
