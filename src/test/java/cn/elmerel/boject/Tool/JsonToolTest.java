/*
 * Checks that JsonTool.handle maps JSONObject, string and JSONArray input onto model fields,
 * including lists and nested objects, and that bad input leaves defaults instead of throwing.
 */
package cn.elmerel.boject.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.elmerel.boject.model.OrderDetailsData;
import cn.elmerel.boject.model.Province;
import cn.elmerel.boject.model.TeamData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class JsonToolTest {
    private final JsonTool tool = JsonTool.getInstance();

    @Test
    public void fillsListsInnerClassesAndNestedModels() throws Exception {
        // The keys are unquoted, which org.json accepts. area_id arrives once as a string and once
        // as the number 2, and both must land in the String field.
        Province area = tool.handle(new JSONObject(
                "{code:200,datas:{area_list:[{area_id:'1',area_name:'东城区'},{area_id:2,area_name:'西城区'}]}}"), Province.class);
        assertEquals(200, area.code);
        assertEquals("西城区", area.datas.area_list.get(1).area_name);
        assertEquals("2", area.datas.area_list.get(1).area_id);

        OrderDetailsData order = tool.handle("{order_state:'1',address:{true_name:'张三',mob_phone:'13800000000'}}",
                OrderDetailsData.class);
        assertEquals("1", order.getOrder_state());
        assertEquals("张三", order.getAddress().getTrue_name());

        List<SuperModel> team = tool.handle(new JSONArray("[{id:'7',name:'李四'},{id:'8'}]"), TeamData.class);
        assertEquals("李四", ((TeamData) team.get(0)).getName());
        assertEquals("8", ((TeamData) team.get(1)).getId());
    }

    @Test
    public void missingNullOrWrongTypedKeysKeepTheDefault() throws Exception {
        // A non-numeric code leaves the int at 0, and a string where a list belongs leaves
        // area_list empty rather than null.
        Province area = tool.handle(new JSONObject("{code:'x',datas:{area_list:'none'}}"), Province.class);
        assertEquals(0, area.code);
        assertTrue(area.datas.area_list.isEmpty());

        // An address given as a string, an explicit JSON null and an absent key all leave their
        // fields null.
        OrderDetailsData order = tool.handle(new JSONObject("{order_id:'5',address:'none',phone:null}"), OrderDetailsData.class);
        assertEquals("5", order.getOrder_id());
        assertNull(order.getAddress());
        assertNull(order.getPhone());
        assertNull(order.getPay_sn());

        // Null or unparsable input yields null for a single model but an empty list for the array
        // form.
        assertNull(tool.handle((JSONObject) null, OrderDetailsData.class));
        assertNull(tool.handle("not json", OrderDetailsData.class));
        assertTrue(tool.handle((JSONArray) null, TeamData.class).isEmpty());
    }
}
