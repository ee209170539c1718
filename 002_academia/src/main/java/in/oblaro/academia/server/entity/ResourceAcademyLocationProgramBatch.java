package in.oblaro.academia.server.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.NotAudited;

/**
 * The Class ResourceAcademyLocationProgramBatch.
 */
@Entity
@Table(name = "res_acad_loc_prog_batches")
@SequenceGenerator(name = "generator", sequenceName = "res_acad_loc_prog_batches_seq")
public class ResourceAcademyLocationProgramBatch extends VersionableEntity implements Serializable {

	/**
	 * Mapping annotations sit on the getters, so the persistence provider reads and writes these
	 * fields through the accessors. A getter that derives or alters a value changes what is
	 * stored.
	 */
	private ResourceAcademyLocationProgram resourceAcademyLocationProgram;
	/**
	 * Both links load lazily. Reading them after the session has closed throws Hibernate's lazy
	 * initialization error instead of returning the related row.
	 */
	private Batch batch;
	
	/**
	 * Gets the resource academy location program.
	 *
	 * @return the resource academy location program
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "resAcadLocationProgramId")	
	public ResourceAcademyLocationProgram getResourceAcademyLocationProgram() {
		return resourceAcademyLocationProgram;
	}
	
	/**
	 * Sets the resource academy location program.
	 *
	 * @param resourceAcademyLocationProgram the new resource academy location program
	 */
	public void setResourceAcademyLocationProgram(
			ResourceAcademyLocationProgram resourceAcademyLocationProgram){
		this.resourceAcademyLocationProgram = resourceAcademyLocationProgram;
	}
	
	/**
	 * Gets the batch.
	 *
	 * @return the batch
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}
	
	/**
	 * Sets the batch.
	 *
	 * @param batch the new batch
	 */
	public void setBatch(Batch batch) {
		this.batch = batch;
	}
}
