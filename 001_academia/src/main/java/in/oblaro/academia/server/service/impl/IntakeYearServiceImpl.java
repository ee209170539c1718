/*
 * Serves intake years. For two listings it reorders the DAO results so that numeric values come
 * first, sorted descending, followed by non-numeric values sorted ascending. findAll and
 * findAllIntakeYearWithOrWithoutQueryParam each contain their own copy of that ordering code.
 * findAllWithNewTransaction reuses findAll inside a fresh transaction. The remaining methods pass
 * their filters straight to IntakeYearDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IntakeYearDAO;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.IntakeYearService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("intakeYearService")
public class IntakeYearServiceImpl extends GenericServiceImpl<IntakeYear> implements IntakeYearService {

    /**
     * getBaseDAO also returns this DAO, so the inherited CRUD and the queries below share one
     * instance.
     */
    @Autowired
    @Qualifier("intakeYearDAO")
    IntakeYearDAO intakeYearDAO;

    IntakeYearServiceImpl() {

    }

    @Override
    public GenericDAO<IntakeYear, Long> getBaseDAO() {
        return intakeYearDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IntakeYear> findAll() {

        List <IntakeYear> intakYearList = intakeYearDAO.findAll();

        List < IntakeYear > setOne = new ArrayList<> ();
        List< IntakeYear > setTwo = new ArrayList<> ();

        for (IntakeYear name : intakYearList) {
            // Rows whose id is null are dropped from the result entirely.
            if (name.getId() != null) {
                try {

                    // parseLong serves only as a test. A trimmed value that parses as a long goes
                    // to setOne, and any value that throws goes to setTwo. Example: "2021" lands
                    // in setOne, and "2021-22" lands in setTwo.
                    Long.parseLong(name.getValue().trim());
                    setOne.add(name);

                } catch ( Exception e ) {
                    setTwo.add(name);
                }
            }
        }

        // Both comparators compare the trimmed, lower-cased value as text, not as a number.
        // Sorting setOne descending puts "2022" before "2021", and sorting setTwo ascending puts
        // "2021-22" before "2022-23".
        Comparator< IntakeYear > valueDescNameComparator = (o1, o2) -> o2.getValue().trim().toLowerCase().compareTo(o1.getValue().trim().toLowerCase());
        Comparator< IntakeYear > valueAscNameComparator = (o1, o2) -> o1.getValue().trim().toLowerCase().compareTo(o2.getValue().trim().toLowerCase());

        Collections.sort(setOne, valueDescNameComparator);
        Collections.sort(setTwo, valueAscNameComparator);

        // Every numeric value is placed before every non-numeric one, so no entry from setTwo
        // comes ahead of an entry from setOne.
        List< IntakeYear > intakeYearLists = new ArrayList<> ();
        intakeYearLists.addAll(setOne);
        intakeYearLists.addAll(setTwo);

        return intakeYearLists;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public IntakeYear findByCode(String intakeYearFS) {
        return intakeYearDAO.findByCode(intakeYearFS);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findIntakeYear(Long batchId, Long programId, List<Long> academyLocationIds, Long academicTermId) {
        return intakeYearDAO.findIntakeYear(batchId, programId, academyLocationIds, academicTermId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findIntakeYearWithMappedInBatches() {
        return intakeYearDAO.findIntakeYearWithMappedInBatches();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IntakeYear> findIntakeYearByBatch(Long batchId, Long programId, List<Long> academyLocationList, Long academicTermId, Long programCategoryId) {
        return intakeYearDAO.findIntakeYearByBatch(batchId, programId, academyLocationList, academicTermId, programCategoryId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true)
    public List<IntakeYear> findAllWithNewTransaction() {
        // REQUIRES_NEW suspends any transaction the caller has and runs findAll, with its
        // ordering, in a new read-only transaction. This is a call on the same object rather than
        // through the Spring proxy, so findAll's own transactional settings are not applied again.
        return findAll();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true)
    public List<NameValueModel> findIntakeYearByCode(String code) {
        return intakeYearDAO.findIntakeYearByCode(code);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IntakeYear> findAllIntakeYearWithOrWithoutQueryParam(String qry) {
        // Applies the same null-id filtering and numeric-first ordering as findAll to the rows the
        // DAO returns for qry. The code below mirrors findAll, so a change to one should be made
        // to both.
        List<IntakeYear> intakYearList = intakeYearDAO.findAllIntakeYearWithOrWithoutQueryParam(qry);

        List < IntakeYear > setOne = new ArrayList<> ();
        List< IntakeYear > setTwo = new ArrayList<> ();

        for (IntakeYear name : intakYearList) {
            if (name.getId() != null) {
                try {

                    Long.parseLong(name.getValue().trim());
                    setOne.add(name);

                } catch ( Exception e ) {
                    setTwo.add(name);
                }
            }
        }

        Comparator< IntakeYear > valueDescNameComparator = (o1, o2) -> o2.getValue().trim().toLowerCase().compareTo(o1.getValue().trim().toLowerCase());
        Comparator< IntakeYear > valueAscNameComparator = (o1, o2) -> o1.getValue().trim().toLowerCase().compareTo(o2.getValue().trim().toLowerCase());

        Collections.sort(setOne, valueDescNameComparator);
        Collections.sort(setTwo, valueAscNameComparator);

        List< IntakeYear > intakeYearLists = new ArrayList<> ();
        intakeYearLists.addAll(setOne);
        intakeYearLists.addAll(setTwo);

        return intakeYearLists;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IntakeYear> findIntakeByBatchId(Long batchId, String intakeCode) {
        return intakeYearDAO.findIntakeByBatchId(batchId,intakeCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findIntakeYearExam(Long batchId, Long programId, List<Long> academyLocationList, Long periodId, String qry) {
        return intakeYearDAO.findIntakeYearExam(batchId, programId, academyLocationList, periodId, qry);
    }
}
