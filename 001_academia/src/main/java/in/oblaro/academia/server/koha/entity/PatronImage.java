package in.oblaro.academia.server.koha.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * The persistent class for the Koha patronimage table: one photo per borrower. The key is the
 * borrower number, assigned by the caller (no generator), and KohaPatronImageDAOImpl inserts the
 * row by native SQL.
 */
@Entity
@Table(name = "patronimage")
public class PatronImage {

	private Long borrowernumber;
	private String mimetype;
	private byte[] imagefile;

	/**
	 * Instantiates a new patron image.
	 */
	public PatronImage() {
	}

	@Id
	@Column(name = "borrowernumber", unique = true, nullable = false)
	public Long getBorrowernumber() {
		return this.borrowernumber;
	}

	public void setBorrowernumber(Long borrowernumber) {
		this.borrowernumber = borrowernumber;
	}

	@Column(name = "mimetype")
	public String getMimetype() {
		return this.mimetype;
	}

	public void setMimetype(String mimetype) {
		this.mimetype = mimetype;
	}

	@Lob
	@Column(name = "imagefile")
	public byte[] getImagefile() {
		return this.imagefile;
	}

	public void setImagefile(byte[] imagefile) {
		this.imagefile = imagefile;
	}
}
