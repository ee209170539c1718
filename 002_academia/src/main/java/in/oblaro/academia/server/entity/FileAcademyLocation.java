/*
 * Links one FileInfo to one AcademyLocation, with one row per pairing in file_academy_location and
 * history kept by Envers. Both foreign keys are non-null, so each row needs both ends set before
 * flush. FileInfo reads these rows back through its inverse fileAcademyLocations set.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("file_academy_location_history")
@Entity
@Table(name = "file_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "file_academy_location_seq")
@DynamicInsert
@DynamicUpdate
public class FileAcademyLocation extends BaseEntity {

	private AcademyLocation academyLocation;
	private FileInfo fileInfo;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fileId", nullable = false)
	public FileInfo getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(FileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}

}
