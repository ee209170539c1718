/*
 * Holds a from-and-to time pair. Both setters pass incoming JSON through TimeDeserializer, while
 * the getters carry no custom serializer, so output uses the mapper's default Date handling.
 * Nothing checks that fromTime comes before toTime.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSDateTime {
    private Date fromTime;

    private Date toTime;

    public Date getFromTime() {
        return fromTime;
    }

    @JsonDeserialize(using = TimeDeserializer.class)
    public void setFromTime(Date fromTime) {
        this.fromTime = fromTime;
    }

    public Date getToTime() {
        return toTime;
    }

    @JsonDeserialize(using = TimeDeserializer.class)
    public void setToTime(Date toTime) {
        this.toTime = toTime;
    }
}
