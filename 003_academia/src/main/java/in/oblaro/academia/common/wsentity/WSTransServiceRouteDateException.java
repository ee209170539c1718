/*
 * Binding bean recording a status change for one route on one date, holding the status before and
 * after plus a free-text description. Getters come from Lombok, and setters are written by hand.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSTransServiceRouteDateException extends WSBaseEntity {
	
    @Getter
	private WSNameValue transServiceRoute;
    
    @Getter
    private String originalStatus;
    
    @Getter
    private String revisedStatus;
    
    @Getter
    private Date exceptionDate;
    
    @Getter
    private String description;

    
	public void setTransServiceRoute(WSNameValue transServiceRoute) {
		this.transServiceRoute = transServiceRoute;
	}
	
    public void setOriginalStatus(String originalStatus) {
    	this.originalStatus = originalStatus;
    }

    public void setRevisedStatus(String revisedStatus) {
    	this.revisedStatus = revisedStatus;
    }
    
    /**
     * The deserializer sits on the setter, so it applies when Jackson reads JSON into
     * exceptionDate; writing the field out still uses default Date serialization.
     */
    @JsonDeserialize(using=DateDeserializer.class)
    public void setExceptionDate(Date exceptionDate) {
    	this.exceptionDate = exceptionDate;
    }

    public void setDescription(String description) {
    	this.description = description;
    }
}
