/*
 * Builds each completion from the request alone, where OpenAI's reply and usage come from the
 * model.
 */
package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server (port 8089): OpenAI's chat completions (POST /v1/chat/completions, OpenAIServiceImpl). There is no
 * model here: the one choice's message is the last user message as it was sent, with the usage counted in words.
 */
public class OpenAIHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, Object> request = RestHandler.castMap(StandInServer.body(ex));
        String content = "";
        for (Object m : (List<?>) request.getOrDefault("messages", List.of())) {
            Map<String, Object> message = RestHandler.castMap(m);
            if ("user".equals(message.get("role"))) content = String.valueOf(message.get("content"));
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("role", "assistant");
        message.put("content", content);
        Map<String, Object> choice = new LinkedHashMap<>();
        choice.put("index", 0);
        choice.put("message", message);
        choice.put("finish_reason", "stop");
        int words = content.isBlank() ? 0 : content.trim().split("\\s+").length;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", "chatcmpl-" + UUID.randomUUID());
        answer.put("object", "chat.completion");
        answer.put("created", System.currentTimeMillis() / 1000);
        answer.put("model", request.get("model"));
        answer.put("choices", List.of(choice));
        // Prompt tokens cover only the last user message, unlike OpenAI's.
        answer.put("usage", Map.of("prompt_tokens", words, "completion_tokens", words, "total_tokens", 2 * words));
        StandInServer.sendJson(ex, 200, answer);
    }
}
