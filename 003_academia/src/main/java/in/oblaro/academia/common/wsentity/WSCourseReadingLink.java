/*
 * One media link attached to a course reading. It points back to the reading by its
 * courseReadingId rather than by object, and WSCourseReading keeps these links in a Set. The
 * downloadable flag is a Boolean wrapper, so null means unset rather than false. JAXB can bind the
 * class as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseReadingLink extends WSBaseEntity {

	private Long courseReadingId;
	private String mediaLinks;
	private Boolean whetherDownloadable;

	public String getMediaLinks() {
		return mediaLinks;
	}

	public Boolean getWhetherDownloadable() {
		return whetherDownloadable;
	}

	public void setMediaLinks(String mediaLinks) {
		this.mediaLinks = mediaLinks;
	}

	public void setWhetherDownloadable(Boolean whetherDownloadable) {
		this.whetherDownloadable = whetherDownloadable;
	}

	public Long getCourseReadingId() {
		return courseReadingId;
	}

	public void setCourseReadingId(Long courseReadingId) {
		this.courseReadingId = courseReadingId;
	}

}
