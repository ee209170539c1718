/*
 * Keeps each queue in memory under its URL path and makes one on first use, where SQS answers
 * QueueDoesNotExist for a queue never created.
 */
package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in server (port 8089): Amazon SQS, in the AWS JSON 1.0 protocol that aws-java-sdk-sqs 1.12 speaks (header
 * X-Amz-Target: AmazonSQS.&lt;Action&gt;; the SDK sends each call to its queue URL). Each queue URL path is a queue:
 * SendMessage and SendMessageBatch keep the messages, answering the body and attribute MD5s the SDK checks;
 * ReceiveMessage hands out visible messages and hides them for the visibility timeout; DeleteMessage removes one by
 * its receipt handle.
 */
public class SqsHandler implements HttpHandler {

    private final Map<String, List<Map<String, Object>>> queues = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Object body = StandInServer.body(ex);
        Map<String, Object> req = body instanceof Map ? RestHandler.castMap(body) : Map.of();
        String target = String.valueOf(ex.getRequestHeaders().getFirst("X-Amz-Target"));
        String action = target.substring(target.indexOf('.') + 1);
        String queueUrl = String.valueOf(req.getOrDefault("QueueUrl", ex.getRequestURI().getPath()));
        List<Map<String, Object>> queue = queues.computeIfAbsent(queueUrl.replaceFirst("^\\w+://[^/]+", ""),
                k -> new CopyOnWriteArrayList<>());
        Map<String, Object> answer = new LinkedHashMap<>();
        switch (action) {
            case "SendMessage":
                answer.putAll(send(queue, req));
                break;
            case "SendMessageBatch":
                List<Object> ok = new ArrayList<>();
                for (Object e : (List<?>) req.getOrDefault("Entries", List.of())) {
                    Map<String, Object> entry = RestHandler.castMap(e);
                    Map<String, Object> sent = send(queue, entry);
                    sent.put("Id", entry.get("Id"));
                    ok.add(sent);
                }
                answer.put("Successful", ok);
                answer.put("Failed", List.of());
                break;
            case "ReceiveMessage":
                answer.put("Messages", receive(queue, req));
                break;
            case "DeleteMessage":
                // An unknown receipt handle removes nothing and still gets 200, where SQS answers
                // ReceiptHandleIsInvalid.
                queue.removeIf(m -> String.valueOf(req.get("ReceiptHandle")).equals(m.get("ReceiptHandle")));
                break;
            default:
                // Actions SQS does serve, such as GetQueueUrl or CreateQueue, also get this 400
                // here.
                answer.put("__type", "com.amazonaws.sqs#UnsupportedOperation");
                answer.put("message", "the stand-in does not serve " + action);
                StandInServer.send(ex, 400, "application/x-amz-json-1.0", Json.write(answer).getBytes(StandardCharsets.UTF_8));
                return;
        }
        StandInServer.send(ex, 200, "application/x-amz-json-1.0", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> send(List<Map<String, Object>> queue, Map<String, Object> req) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("MessageId", UUID.randomUUID().toString());
        message.put("Body", req.get("MessageBody"));
        message.put("MD5OfBody", md5(String.valueOf(req.get("MessageBody")).getBytes(StandardCharsets.UTF_8)));
        Map<String, Object> attributes = req.get("MessageAttributes") == null ? Map.of() : RestHandler.castMap(req.get("MessageAttributes"));
        if (!attributes.isEmpty()) {
            message.put("MessageAttributes", attributes);
            message.put("MD5OfMessageAttributes", attributesMd5(attributes));
        }
        // A sent message is visible at once because DelaySeconds is ignored, unlike SQS, which
        // holds the message back.
        message.put("visibleAt", 0L);
        queue.add(message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("MessageId", message.get("MessageId"));
        answer.put("MD5OfMessageBody", message.get("MD5OfBody"));
        if (!attributes.isEmpty()) answer.put("MD5OfMessageAttributes", message.get("MD5OfMessageAttributes"));
        return answer;
    }

    private List<Object> receive(List<Map<String, Object>> queue, Map<String, Object> req) {
        long max = ((Number) req.getOrDefault("MaxNumberOfMessages", 1L)).longValue();
        // The timeout defaults to a fixed 30 seconds, not the queue's own setting, and
        // WaitTimeSeconds is ignored, so a receive never long-polls.
        long hide = ((Number) req.getOrDefault("VisibilityTimeout", 30L)).longValue() * 1000;
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : queue) {
            if (out.size() >= max || (Long) m.get("visibleAt") > now) continue;
            m.put("visibleAt", now + hide);
            m.put("ReceiptHandle", UUID.randomUUID().toString());
            Map<String, Object> copy = new LinkedHashMap<>(m);
            copy.remove("visibleAt");
            out.add(copy);
        }
        return out;
    }

    /** The MD5 of the attributes as SQS computes it: per name in order, length-prefixed name, type and value. */
    static String attributesMd5(Map<String, Object> attributes) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> e : new TreeMap<>(attributes).entrySet()) {
            Map<String, Object> v = RestHandler.castMap(e.getValue());
            lengthAndBytes(b, e.getKey().getBytes(StandardCharsets.UTF_8));
            lengthAndBytes(b, String.valueOf(v.get("DataType")).getBytes(StandardCharsets.UTF_8));
            if (v.get("StringValue") != null) {
                b.write(1);
                lengthAndBytes(b, v.get("StringValue").toString().getBytes(StandardCharsets.UTF_8));
            } else {
                b.write(2);
                lengthAndBytes(b, java.util.Base64.getDecoder().decode(String.valueOf(v.get("BinaryValue"))));
            }
        }
        return md5(b.toByteArray());
    }

    private static void lengthAndBytes(ByteArrayOutputStream b, byte[] bytes) {
        b.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
        b.writeBytes(bytes);
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
