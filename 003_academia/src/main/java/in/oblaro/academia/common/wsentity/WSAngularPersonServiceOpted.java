/*
 * Holds one person's opted service with its period, fee plan, fee rule stage and billing status as
 * a JAXB root element, with Lombok generating accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@XmlRootElement
@Data
@EqualsAndHashCode(callSuper = false)
public class WSAngularPersonServiceOpted extends WSVersionableEntity {

	private Long personId;

	private Long serviceId;
	private String serviceCode;

	private Date fromDate;

	private Date tillDate;

	private Long feePlanId;
	private String feePlanCode;
	private String feePlanValue;

	private String serviceIdentifier;

	/**
	 * This is a wrapper Boolean, so Lombok names its accessors getIsMendatory and setIsMendatory,
	 * and it may be null.
	 */
	private Boolean isMendatory;

	private BigDecimal amountToBePaid;

	private Boolean isOpted;

	private String remarks;
	
	private Long feePlanRuleStageId;
	private String feePlanRuleStageCode;

	private String billedUserType;

	private Boolean whetherBillGeneratedOrNot;
	private Long feePlanRuleId;
	private Integer feePlanRuleSequence;
	private String feePlanRuleCode;
	
}
