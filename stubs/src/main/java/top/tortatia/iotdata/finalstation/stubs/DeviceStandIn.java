package top.tortatia.iotdata.finalstation.stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import top.tortatia.iotdata.finalstation.core.utils.CRC16Util;
import top.tortatia.iotdata.finalstation.core.utils.TypeConvert;

/**
 * Stand-in for a Modbus RTU device, not a real one. It holds a register table, answers read
 * holding registers (03) from it and applies write single register (06) to it; a frame whose
 * CRC is wrong is ignored. It prints each frame in and out. Usage:
 *   DeviceStandIn registers.json listen PORT             (for runtype TCPClient)
 *   DeviceStandIn registers.json dtu HOST PORT IDHEX     (runtype TCPServer: sends its DTU id first)
 *   DeviceStandIn registers.json serial PATH             (runtype SerialPortClient: one end of a pty pair)
 * registers.json maps register addresses to values, e.g. {"0": 235, "1": 80}.
 */
public class DeviceStandIn {
    private final Map<Integer, Integer> registers = new ConcurrentHashMap<>();

    public DeviceStandIn(Map<Integer, Integer> registers) {
        this.registers.putAll(registers);
    }

    public static void main(String[] args) throws Exception {
        DeviceStandIn device = new DeviceStandIn(new ObjectMapper().readValue(new File(args[0]), new TypeReference<Map<Integer, Integer>>() { }));
        switch (args[1]) {
            case "listen":
                device.listen(new ServerSocket(Integer.parseInt(args[2])));
                break;
            case "dtu":
                device.connectAsDtu(args[2], Integer.parseInt(args[3]), args[4]);
                break;
            default:
                device.serve(new FileInputStream(args[2]), new FileOutputStream(args[2]));
                break;
        }
    }

    public Map<Integer, Integer> getRegisters() {
        return registers;
    }

    public void listen(ServerSocket serverSocket) throws IOException {
        System.out.println("device stand-in listening on port " + serverSocket.getLocalPort());
        while (true) {
            Socket socket = serverSocket.accept();
            new Thread(() -> {
                try (socket) {
                    serve(socket.getInputStream(), socket.getOutputStream());
                } catch (IOException ex) {
                    System.out.println("connection closed: " + ex.getMessage());
                }
            }).start();
        }
    }

    public void connectAsDtu(String host, int port, String dtuIdHex) throws IOException {
        try (Socket socket = new Socket(host, port)) {
            System.out.println("device stand-in connected to " + host + ":" + port + " as DTU " + dtuIdHex);
            socket.getOutputStream().write(TypeConvert.toBytes(dtuIdHex));
            serve(socket.getInputStream(), socket.getOutputStream());
        }
    }

    /**
     * Reads 8-byte request frames until the stream ends; after a frame with a wrong CRC the rest
     * of what was read is dropped.
     */
    public void serve(InputStream in, OutputStream out) throws IOException {
        byte[] chunk = new byte[256];
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        int n;
        while ((n = in.read(chunk)) >= 0) {
            pending.write(chunk, 0, n);
            byte[] bytes = pending.toByteArray();
            int start = 0;
            while (bytes.length - start >= 8) {
                byte[] frame = Arrays.copyOfRange(bytes, start, start + 8);
                System.out.println("in:  " + TypeConvert.bytesToHexFun(frame));
                if (CRC16Util.calcCrc16(frame) != 0) {
                    System.out.println("wrong CRC, ignored");
                    start = bytes.length;
                    break;
                }
                byte[] reply = answer(frame);
                if (reply != null) {
                    System.out.println("out: " + TypeConvert.bytesToHexFun(reply));
                    out.write(reply);
                    out.flush();
                }
                start += 8;
            }
            pending.reset();
            pending.write(bytes, start, bytes.length - start);
        }
    }

    private byte[] answer(byte[] frame) {
        int address = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        int value = ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
        if (frame[1] == 6) {
            registers.put(address, value);
            return frame;
        }
        if (frame[1] != 3) {
            return null;
        }
        byte[] reply = new byte[3 + value * 2 + 2];
        reply[0] = frame[0];
        reply[1] = 3;
        reply[2] = (byte) (value * 2);
        for (int i = 0; i < value; i++) {
            int register = registers.getOrDefault(address + i, 0);
            reply[3 + i * 2] = (byte) (register >> 8);
            reply[4 + i * 2] = (byte) register;
        }
        int crc = CRC16Util.calcCrc16(Arrays.copyOf(reply, reply.length - 2));
        reply[reply.length - 2] = (byte) crc;
        reply[reply.length - 1] = (byte) (crc >> 8);
        return reply;
    }
}
