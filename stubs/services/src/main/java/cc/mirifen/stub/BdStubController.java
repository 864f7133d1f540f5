package cc.mirifen.stub;

import cc.mirifen.bd.entity.Warehouse;
import cc.mirifen.bd.entity.bo.MaterialEntityBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for mirifen-bd: warehouses (t_warehouse) and materials (t_material), the same tables the
 * service's own SQL joins.
 */
@RestController
public class BdStubController {

    private final NamedParameterJdbcTemplate jdbc;

    public BdStubController(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    /** The warehouse, or an empty body when there is none. */
    @RequestMapping(value = "/warehouse/getWarehouseById", method = RequestMethod.GET)
    public Warehouse getWarehouseById(@RequestParam("cguid") String cguid) {
        List<Warehouse> list = jdbc.query("SELECT * FROM t_warehouse WHERE cguid = :cguid",
                Collections.singletonMap("cguid", cguid), new BeanPropertyRowMapper<>(Warehouse.class));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The materials whose ids are in the body's "ids" (all materials without "ids"); page and rows 0 mean unpaged, as callers send. */
    @RequestMapping(value = "/material/getMaterialsByToParam", method = RequestMethod.POST)
    public List<MaterialEntityBO> getMaterialsByToParam(@RequestParam("page") String page, @RequestParam("rows") String rows, @RequestBody Map<String, Object> param) {
        Collection<?> ids = (Collection<?>) param.get("ids");
        if (ids == null) {
            return jdbc.query("SELECT * FROM t_material ORDER BY ccode", new BeanPropertyRowMapper<>(MaterialEntityBO.class));
        }
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        return jdbc.query("SELECT * FROM t_material WHERE cguid IN (:ids) ORDER BY ccode",
                Collections.singletonMap("ids", ids), new BeanPropertyRowMapper<>(MaterialEntityBO.class));
    }
}
