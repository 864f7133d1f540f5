package cc.mirifen.stub;

import cc.mirifen.sys.entity.SystemDicDataEntity;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for mirifen-sys: bill code counters (t_coding_scheme, one per bill type and tenant) and
 * dictionary entries (t_system_dic_data).
 */
@RestController
public class SysStubController {

    private final JdbcTemplate jdbc;

    public SysStubController(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    /** The next free code of the bill type and tenant: the bill type followed by the next serial, six digits. */
    @RequestMapping(value = "/cod/generateCode", method = RequestMethod.GET)
    public String generateCode(@RequestParam(value = "cbilltype") String cbilltype, @RequestParam(value = "ctenantid") String ctenantid) {
        List<Integer> serial = jdbc.queryForList("SELECT iserial FROM t_coding_scheme WHERE cguid = ?", Integer.class, key(cbilltype, ctenantid));
        int next = (serial.isEmpty() ? 0 : serial.get(0)) + 1;
        return cbilltype + String.format("%06d", next);
    }

    /** Advances the counter of the bill type and tenant; answers the serial now used. */
    @RequestMapping(value = "/cod/updategenerateCode", method = RequestMethod.GET)
    public int updategenerateCode(@RequestParam(value = "cbilltype") String cbilltype, @RequestParam(value = "ctenantId") String ctenantId) {
        String key = key(cbilltype, ctenantId);
        jdbc.update("INSERT IGNORE INTO t_coding_scheme (cguid, cbilltype, ctenantid, iserial) VALUES (?, ?, ?, 0)", key, cbilltype, ctenantId);
        jdbc.update("UPDATE t_coding_scheme SET iserial = iserial + 1 WHERE cguid = ?", key);
        return jdbc.queryForObject("SELECT iserial FROM t_coding_scheme WHERE cguid = ?", Integer.class, key);
    }

    @RequestMapping(value = "/dic/data/search", method = RequestMethod.POST)
    public List<SystemDicDataEntity> queryByDicTypeNo(@RequestParam("dicTypeNo") String dicTypeNo) {
        return jdbc.query("SELECT * FROM t_system_dic_data WHERE dicTypeNo = ? ORDER BY dicId",
                new BeanPropertyRowMapper<>(SystemDicDataEntity.class), dicTypeNo);
    }

    private static String key(String cbilltype, String ctenantid) {
        return cbilltype + "|" + ctenantid;
    }
}
