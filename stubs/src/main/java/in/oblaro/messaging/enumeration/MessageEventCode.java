package in.oblaro.messaging.enumeration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// The library has one constant per system event code, each with the position of its context
// object, the named query that finds its academy location and its extra parameters. Here the
// codes and that data are the rows of system_msg_event (SystemMsgEvent.paramOrder, namedQuery,
// extraParams), which MessageEventCodeLoader reads; valueOf behaves as an enum's: an unknown code
// throws IllegalArgumentException.
public final class MessageEventCode {

    private static final Map<String, MessageEventCode> CODES = new ConcurrentHashMap<>();

    private static volatile Function<String, MessageEventCode> loader;

    private final String name;
    private final Integer paramOrder;
    private final String namedQuery;
    private final String extraParams;

    public MessageEventCode(String name, Integer paramOrder, String namedQuery, String extraParams) {
        this.name = name;
        this.paramOrder = paramOrder;
        this.namedQuery = namedQuery;
        this.extraParams = extraParams;
    }

    public static MessageEventCode valueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        MessageEventCode code = CODES.get(name);
        if (code == null && loader != null) {
            code = loader.apply(name);
            if (code != null) {
                CODES.put(name, code);
            }
        }
        if (code == null) {
            throw new IllegalArgumentException("No message event code " + name);
        }
        return code;
    }

    /** Set by MessageEventCodeLoader: reads one code from the database. */
    static void setLoader(Function<String, MessageEventCode> codeLoader) {
        loader = codeLoader;
        CODES.clear();
    }

    public String name() {
        return name;
    }

    public Integer getParamOrder() {
        return paramOrder;
    }

    public String getNamedQuery() {
        return namedQuery;
    }

    public String getExtraParams() {
        return extraParams;
    }

    @Override
    public String toString() {
        return name;
    }
}
