/*
 * JAXB-bound record of one stored file: a gallery id, the image name, its file type and a path,
 * added to whatever WSBaseEntity declares. Values are kept as given; nothing checks that path and
 * fileType agree.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAcademiaDrive extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long galleryId;

	private String imageName;

	private String fileType;

	private String path;

	public Long getGalleryId() {
		return galleryId;
	}

	public void setGalleryId(Long galleryId) {
		this.galleryId = galleryId;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
