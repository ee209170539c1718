/*
 * Assigns one Program to a ResourceAcademyLocation and owns that program's batches at the
 * location. It forms the middle level of a location, program and batch tree. It is not audited,
 * and it is created and removed through the parent link's cascading programs set.
 */
package in.oblaro.academia.server.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.NotAudited;

@Entity
@Table(name = "res_acad_location_programs")
@SequenceGenerator(name = "generator", sequenceName = "res_acad_location_programs_seq")
public class ResourceAcademyLocationProgram extends VersionableEntity implements Serializable {

    private ResourceAcademyLocation resourceAcademyLocation;
    private Program program;
    private Set<ResourceAcademyLocationProgramBatch> batches = new HashSet<ResourceAcademyLocationProgramBatch>(
	    0);

    public ResourceAcademyLocationProgram() {
	super();
    }

    /**
     * Lazy owning side. resourceAcademyLocationId is the key that the parent's programs set is
     * mapped by.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @NotAudited
    @JoinColumn(name = "resourceAcademyLocationId")
    public ResourceAcademyLocation getResourceAcademyLocation() {
	return resourceAcademyLocation;
    }

    public void setResourceAcademyLocation(ResourceAcademyLocation resourceAcademyLocation) {
	this.resourceAcademyLocation = resourceAcademyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
	return program;
    }

    public void setProgram(Program program) {
	this.program = program;
    }

    /**
     * Batches are cascaded and orphan-removed, so deleting this assignment or dropping a batch
     * from the set deletes the batch rows.
     */
    @NotAudited
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceAcademyLocationProgram", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<ResourceAcademyLocationProgramBatch> getBatches() {
	return batches;
    }

    public void setBatches(Set<ResourceAcademyLocationProgramBatch> batches) {
	this.batches = batches;
    }

}
