/*
 * Data-transfer bean describing a transport route for JSON and XML binding, carrying its
 * locations, schedule, fee plan, stops and vehicle counts as plain nested fields. Lombok @Data
 * generates all accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@Data
@EqualsAndHashCode(callSuper = false)
public class WSTransServiceRoute extends WSBaseEntity {

    private WSNameValue responsiblePerson;
    private WSRouteLocation  endLocation;
    private WSRouteLocation  startLocation;
    private WSNameValue route;
    private WSNameValue feePlan;
    private String serviceName;
    private String responsiblePersonName;
    
    /**
     * Only the two time fields use TimeDeserializer; startDate and endDate fall back to Jackson's
     * default Date handling.
     */
    @JsonDeserialize(using=TimeDeserializer.class)
    private Date startTime;
    
    @JsonDeserialize(using=TimeDeserializer.class)
    private Date reachTime;

    private Date startDate;
    private Date endDate;
    private Double distance;
    private Boolean whetherActive;
    private String routeBillType;
    private String droolsAgenda;
    private String droolsRuleRemarks;
    private Boolean timeRecordForStops;
    private Integer noOfUsersCovered;
    private Integer noOfVehicles;
    private Integer capacity;
    private String vehicleNumber;
    private String routeName;
    private List<String> weekday;
    private List<Long> academyLocations;
    private List<WSTransServiceRouteStop> transServiceRouteStops;
    private Long userType;
    private WSNameValue transportProviderName;
    private String vehicleType;
}
