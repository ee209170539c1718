/*
 * Data holder, bound as a JAXB root element, linking a ceremony to an academy location and its
 * program, batch and period references, plus their display names.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement
@Data
public class WSCeremonyAcademyLocation extends WSBaseEntity {
	private WSNameValue ceremony;
	private WSNameValue academyLocation;
	private WSNameValue programGroup;
	private WSNameValue programBatchPeriodConfiguration;
	private WSNameValue program;
	private WSNameValue batch;
	private Long ceremonyId;
	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String periodPrintName;
	private String progBatchPeriodConfigIds;
	private String programGroupName;
	private Long periodConfigId;
	private String sequence;
	private WSNameValue programAndCode;
	
}
