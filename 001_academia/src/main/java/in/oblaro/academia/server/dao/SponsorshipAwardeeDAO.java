/*
 * Declares queries over sponsorship awardees: by sponsor, by student, a count per sponsor, and a
 * grid search that returns projection models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SponsorshipAwardee;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.SponsorshipAwardeeGridModel;
import in.oblaro.academia.server.model.SponsorshipAwardeeGridSearchModel;

import java.util.List;

public interface SponsorshipAwardeeDAO extends GenericDAO<SponsorshipAwardee, Long> {

    /**
     * The only lookup here that declares AcademiaApplicationException; findAllCount takes the same
     * sponsor id and returns a total.
     */
    List<SponsorshipAwardee> findAll(Long sponsorId) throws AcademiaApplicationException;

    List<SponsorshipAwardee> findByStudentId(Long studentId);

	Long findAllCount(Long sponsorId);

	List<SponsorshipAwardeeGridModel> searchSponsorAwardeeGrid(SponsorshipAwardeeGridSearchModel search,
			DataListCriteria criteria);

}
