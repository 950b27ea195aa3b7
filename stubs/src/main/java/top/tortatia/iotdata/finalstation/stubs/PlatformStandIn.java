package top.tortatia.iotdata.finalstation.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xerial.snappy.Snappy;

/**
 * Stand-in for the platform behind the station's apiUrl, not the real server. It answers the
 * config and control pulls from two data files in its folder, configlog.json
 * (TConfigFinalconfiglogModel entries) and controllog.json (TConfigFinalcontrollogModel entries),
 * read anew on each request; a p_objdata given as an object is sent as its JSON text, and so is
 * every object or array inside it. It prints and keeps each upload it receives, decoded.
 * Usage: PlatformStandIn port dataFolder
 */
public class PlatformStandIn {
    private static final ObjectMapper objectMapper = new ObjectMapper();
    private final File dataDir;
    private final HttpServer server;
    private final Set<Long> flaggedControls = ConcurrentHashMap.newKeySet();
    private final List<String> received = new CopyOnWriteArrayList<>();

    public PlatformStandIn(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("platform stand-in on port " + server.getAddress().getPort() + ", data " + dataDir.getAbsolutePath());
    }

    public static void main(String[] args) throws IOException {
        new PlatformStandIn(Integer.parseInt(args[0]), new File(args[1]));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * What it received, one line each: the call, the room, then the decoded content.
     */
    public List<String> getReceived() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        Map<String, byte[]> fields = readFields(exchange);
        Object result;
        try {
            switch (action) {
                case "selectByParam":
                    result = select("configlog.json", text(fields, "configUpdateLogModelsJson"), false);
                    break;
                case "selectFinalCtrlByParam":
                    result = select("controllog.json", text(fields, "controlPullLogModelsJson"), true);
                    break;
                case "updateFlagFinalControl":
                    flaggedControls.add(Long.valueOf(text(fields, "id")));
                    record(action, text(fields, "roomcd"), text(fields, "id"));
                    result = 1;
                    break;
                case "updatePointValue":
                case "updateDeviceOrEquipmentState":
                    String field = action.equals("updatePointValue") ? "pointValuesStr" : "deviceOrEquipmentStateStr";
                    String json = path.contains("FinalUploadByCompressDataApi")
                            ? Snappy.uncompressString(fields.get(field), "UTF-8")
                            : URLDecoder.decode(text(fields, field), StandardCharsets.UTF_8);
                    record(path.substring(1), text(fields, "roomcd"), json);
                    result = objectMapper.readTree(json).size();
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    return;
            }
        } catch (Exception ex) {
            System.out.println(path + " failed: " + ex);
            exchange.sendResponseHeaders(500, -1);
            return;
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", "OperateOk");
        answer.put("result", result);
        byte[] body = objectMapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void record(String call, String roomcd, String content) {
        String line = call + " " + roomcd + " " + content;
        received.add(line);
        System.out.println(line);
    }

    /**
     * The entries of the room whose record id is above the room's last id, in id order.
     */
    private List<JsonNode> select(String fileName, String roomsJson, boolean leaveOutFlagged) throws IOException {
        List<JsonNode> result = new ArrayList<>();
        File file = new File(dataDir, fileName);
        if (!file.exists()) {
            return result;
        }
        JsonNode entries = objectMapper.readTree(file);
        for (JsonNode room : objectMapper.readTree(roomsJson)) {
            for (JsonNode entry : entries) {
                long id = entry.path("p_recordid").asLong();
                if (entry.path("p_roomcd").asText().equals(room.path("p_roomCD").asText())
                        && id > room.path("p_updatedLogID").asLong() && !(leaveOutFlagged && flaggedControls.contains(id))) {
                    ObjectNode copy = entry.deepCopy();
                    if (copy.path("p_objdata").isObject()) {
                        ObjectNode objdata = (ObjectNode) copy.get("p_objdata");
                        for (Iterator<String> names = objdata.fieldNames(); names.hasNext(); ) {
                            String name = names.next();
                            if (objdata.get(name).isContainerNode()) {
                                objdata.put(name, objdata.get(name).toString());
                            }
                        }
                        copy.put("p_objdata", objdata.toString());
                    }
                    result.add(copy);
                }
            }
        }
        result.sort(Comparator.comparingLong(entry -> entry.path("p_recordid").asLong()));
        return result;
    }

    private static String text(Map<String, byte[]> fields, String name) {
        byte[] value = fields.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /**
     * Form fields, or the parts of a multipart body, by name.
     */
    private static Map<String, byte[]> readFields(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> fields = new HashMap<>();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            // ISO-8859-1 keeps one char per byte, so binary parts survive the split
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
                int headerEnd = part.indexOf("\r\n\r\n");
                int nameStart = part.indexOf("name=\"");
                if (headerEnd < 0 || nameStart < 0) {
                    continue;
                }
                String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
                String content = part.substring(headerEnd + 4, part.length() - 2);
                fields.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }
}
