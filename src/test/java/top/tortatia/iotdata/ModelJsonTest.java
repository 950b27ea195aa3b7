/*
 * Checks that TConfigDeviceRunExceptionModel reads its JSON property names, ignores unknown ones,
 * and writes dates back in the same text form.
 */
package top.tortatia.iotdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigDeviceRunExceptionModel;

/**
 * The shared models map to and from JSON under their names and date formats.
 */
class ModelJsonTest {
    @Test
    void modelReadsAndWritesItsJsonNamesAndDateFormat() throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        // unknownField would make readValue throw unless the model ignores unknown properties.
        String json = "{\"pSourceid\":7,\"pCheckproperty\":\"power\",\"pPropertyValueType\":3,"
                + "\"pStarttime1\":\"2024-01-02 03:04:05\",\"unknownField\":1}";
        TConfigDeviceRunExceptionModel model = objectMapper.readValue(json, TConfigDeviceRunExceptionModel.class);

        assertEquals(7, model.getPSourceid());
        assertEquals("power", model.getPCheckproperty());
        assertEquals(3, model.getpPropertyValueType());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The zone has to match the one the model's date format uses; otherwise the formatted text
        // shifts by the difference between the zones.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        assertEquals("2024-01-02 03:04:05", format.format(model.getPStarttime1()));

        String written = objectMapper.writeValueAsString(model);
        assertTrue(written.contains("\"pStarttime1\":\"2024-01-02 03:04:05\""), written);
        assertTrue(written.contains("\"pSourceid\":7"), written);
        // A round trip through the written JSON gives back the same instant.
        assertEquals(model.getPStarttime1(), objectMapper.readValue(written, TConfigDeviceRunExceptionModel.class).getPStarttime1());
    }
}
