/*
 * Serves sponsorship awardee records. New awardees are created through the generic base in a
 * read-write transaction that carries an event code, and lookups pass straight to the awardee DAO.
 * The grid search fills in the balance figures on each row before returning it. The status list is
 * built in memory from two enums and touches no DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ScholarshipAwardeeStatusEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SponsorshipAwardeeDAO;
import in.oblaro.academia.server.entity.SponsorshipAwardee;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.SponsorshipAwardeeGridModel;
import in.oblaro.academia.server.model.SponsorshipAwardeeGridSearchModel;
import in.oblaro.academia.server.service.SponsorshipAwardeeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sponsorshipAwardeeService")
public class SponsorshipAwardeeServiceImpl extends GenericServiceImpl<SponsorshipAwardee> implements

	SponsorshipAwardeeService {

    @Autowired
    @Qualifier("sponsorshipAwardeeDAO")
    private SponsorshipAwardeeDAO sponsorshipAwardeeDAO;

    SponsorshipAwardeeServiceImpl() {
    }

    /**
     * Returns the awardee DAO as the DAO of the GenericServiceImpl base.
     */
    @Override
    public GenericDAO<SponsorshipAwardee, Long> getBaseDAO() {
	return this.sponsorshipAwardeeDAO;
    }

    /**
     * Runs in a read-write transaction and carries the SPONSORSHIP_ADD_AWARDEE event code; the
     * insert itself is the base-class create, and any ValidationException it throws passes
     * straight through.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Messaging(eventCode = "SPONSORSHIP_ADD_AWARDEE")
    public Long create(SponsorshipAwardee entity) throws ValidationException {
	return super.create(entity);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SponsorshipAwardee> findAll(final Long sponsorId) {
	return this.sponsorshipAwardeeDAO.findAll(sponsorId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SponsorshipAwardee> findByStudentId(final Long studentId) {
	return this.sponsorshipAwardeeDAO.findByStudentId(studentId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllCount(final Long studentId) {
	return this.sponsorshipAwardeeDAO.findAllCount(studentId);
    }

    /**
     * The DAO's grid rows are changed in place by setBalanceAmountForAwardee before they are
     * returned, so the balance fields come from this class rather than from the query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public java.util.List<SponsorshipAwardeeGridModel> searchSponsorAwardeeGrid(
	    final SponsorshipAwardeeGridSearchModel searchModel, final DataListCriteria paginationCriteria) {
	final List<SponsorshipAwardeeGridModel> sponsorshipAwardees = this.sponsorshipAwardeeDAO
		.searchSponsorAwardeeGrid(searchModel, paginationCriteria);
	setBalanceAmountForAwardee(sponsorshipAwardees);
	return sponsorshipAwardees;
    }

    /**
     * The balance is total minus settled, so a total of 10000 with 2500 settled gives 7500. A
     * missing settled amount counts as zero and is stored as 0.0, and when both are missing every
     * figure is set to zero. A row with only the settled amount set matches none of the three
     * branches and is left as it is.
     */
    private void setBalanceAmountForAwardee(List<SponsorshipAwardeeGridModel> sponsorshipAwardees) {
	for (SponsorshipAwardeeGridModel awardee : sponsorshipAwardees) {
	    if ((awardee.getTotalAmount() != null) && (awardee.getSettledAmount() != null)) {
		// The total is a Float and is widened with doubleValue before the Double settled amount is
		// subtracted.
		awardee.setBalanceAmount(awardee.getTotalAmount().doubleValue() - awardee.getSettledAmount());
	    } else if (awardee.getTotalAmount() != null && awardee.getSettledAmount() == null) {
		awardee.setBalanceAmount(awardee.getTotalAmount().doubleValue());
		awardee.setSettledAmount(0.0);
	    } else if (awardee.getTotalAmount() == null && awardee.getSettledAmount() == null) {
		awardee.setTotalAmount(0f);
		awardee.setSettledAmount(0.0);
		awardee.setBalanceAmount(0.0);
	    }
	}
    }

    /**
     * Builds a fixed list of nine code and value pairs: the seven nomination and award statuses in
     * the order listed, followed by the two activation outcomes. It reads no database and carries
     * no transaction.
     */
    @Override
    public List<WSNameValue> findAllSponsorshipStatus(String status) {
	List<WSNameValue> listOfEnum = new ArrayList<>();
	List<ScholarshipNominateOrAwardStatus> listOfScholarshipNominateOrAwardStatus = Arrays.asList(
		ScholarshipNominateOrAwardStatus.NOMINATED, ScholarshipNominateOrAwardStatus.DECLINED,
		ScholarshipNominateOrAwardStatus.REJECTED, ScholarshipNominateOrAwardStatus.ACCEPTANCE_PENDING,
		ScholarshipNominateOrAwardStatus.AWARD_ACTIVATION_PENDING,
		ScholarshipNominateOrAwardStatus.VERIFICATION_IN_PROGRESS,
		ScholarshipNominateOrAwardStatus.DOCUMENT_RE_SUBMISSION);
	List<ScholarshipAwardeeStatusEnum> listOfScholarshipAwardeeStatusEnum = Arrays.asList(
		ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED, ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_REJECTED);

	for (ScholarshipNominateOrAwardStatus enumValue : listOfScholarshipNominateOrAwardStatus) {
	    WSNameValue wsNameValue = new WSNameValue();
	    // Each pair takes the enum's code name as its code and its code value as its value.
	    wsNameValue.setCode(enumValue.getCodeName());
	    wsNameValue.setValue(enumValue.getCodeValue());
	    listOfEnum.add(wsNameValue);

	}
	for (ScholarshipAwardeeStatusEnum enumValue : listOfScholarshipAwardeeStatusEnum) {
	    WSNameValue wsNameValue = new WSNameValue();
	    wsNameValue.setCode(enumValue.getCodeName());
	    wsNameValue.setValue(enumValue.getCodeValue());
	    listOfEnum.add(wsNameValue);
	}

	return listOfEnum;
    }
}
