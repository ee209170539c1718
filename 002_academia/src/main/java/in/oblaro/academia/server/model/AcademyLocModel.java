/*
 * Plain Lombok bean linking an academy to a location: the ids of each and of the pairing, their
 * names and codes, and the catalogue image, video and publish settings.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcademyLocModel {
	private Long id;
	private Long academyId;
	private Long locationId;
	private String academyLocationName;
	private String academyName;
	private String locationName;
	private String academyCode;
    private String locationCode;   
	private String imagePath;
	private String catalougeVideoURL;
	private Boolean whetherPublishInCatalogue;
	private String academyLocationDisplayName;

}
