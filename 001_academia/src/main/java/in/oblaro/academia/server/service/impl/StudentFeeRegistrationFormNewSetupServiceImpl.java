/*
 * Stores the fee-registration form texts for an academy at one or more locations, as one row per
 * academy and location pair. saveAll and updateAll take a single web-service form whose texts
 * apply to every listed location. Each looks up that pair's row through the DAO, copies the same
 * texts into it, and passes the whole batch to the DAO in one call. getGridData turns a page of
 * stored rows back into web-service forms, each carrying exactly one location. The lookup, save,
 * grid and delete methods run in a Spring transaction, joining one if it is already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentFeeRegistrationFormNewSetup;
import in.oblaro.academia.server.dao.AcademyDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.StudentFeeRegistrationFormNewSetupDao;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.StudentFeeRegistrationFormNewSetup;
import in.oblaro.academia.server.service.StudentFeeRegistrationFormNewSetupService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentFeeRegistrationFormNewSetupService")
public class StudentFeeRegistrationFormNewSetupServiceImpl extends GenericServiceImpl<StudentFeeRegistrationFormNewSetup>
        implements StudentFeeRegistrationFormNewSetupService {
    @Autowired
    private AcademyDAO academyDAO;
    @Autowired
    private LocationDAO locationDAO;
    @Autowired
    @Qualifier("studentFeeRegistrationFormNewSetupDao")
    private StudentFeeRegistrationFormNewSetupDao studentFeeRegistrationFormNewSetupDao;

    StudentFeeRegistrationFormNewSetupServiceImpl() {
    }

    /**
     * Provide the instance of the Generic DAO
     *
     * @return - references to the Generic DAO.
     */
    @Override
    public GenericDAO<StudentFeeRegistrationFormNewSetup, Long> getBaseDAO() {
        // Returns the same qualified DAO the methods below use, so GenericServiceImpl is given the
        // instance used throughout this class.
        return studentFeeRegistrationFormNewSetupDao;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public StudentFeeRegistrationFormNewSetup findByAcademyAndLocation(Long academyId, Long locationId) {
        // A read-only delegate that passes the DAO's answer back unchanged.
        return studentFeeRegistrationFormNewSetupDao.findByAcademyAndLocation(academyId, locationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void saveAll(WSStudentFeeRegistrationFormNewSetup wsSetup) {
        // Every entry of wsSetup.getLocations() produces one record, so wsSetup, its academy and
        // its location list must be non-null. An empty location list ends in createAll with an
        // empty list.
        List<StudentFeeRegistrationFormNewSetup> toSave = new ArrayList<>();
        for (WSNameValue loc : wsSetup.getLocations()) {
            // The lookup keys on the academy id plus this location's id. A pair that already has a
            // row gets that row back and overwrites it instead of gaining a second row.
            StudentFeeRegistrationFormNewSetup record = studentFeeRegistrationFormNewSetupDao.findByAcademyAndLocation(wsSetup.getAcademy().getId(), loc.getId());
            if (record == null) {
                // No row exists yet, so a new one is built whose Academy and Location are bare
                // objects carrying nothing but the ids from the request.
                record = new StudentFeeRegistrationFormNewSetup();
                Academy academy = new Academy();
                academy.setId(wsSetup.getAcademy().getId());
                record.setAcademy(academy);
                Location location = new Location();
                location.setId(loc.getId());
                record.setLocation(location);
            }
            // The same eight texts go into every record, whether found or new. For example,
            // locations 5 and 7 with a stored row only for 5 give the existing row for 5 with the
            // new texts, plus a fresh row for 7.
            record.setRegistrationPopUpContent(wsSetup.getRegistrationPopUpContent());
            record.setFinanceClause(wsSetup.getFinanceClause());
            record.setFirstDocumentCheckBoxContent(wsSetup.getFirstDocumentCheckBoxContent());
            record.setSecondDocumentCheckBoxContent(wsSetup.getSecondDocumentCheckBoxContent());
            record.setThirdDocumentCheckBoxContent(wsSetup.getThirdDocumentCheckBoxContent());
            record.setFourthDocumentCheckBoxContent(wsSetup.getFourthDocumentCheckBoxContent());
            record.setFifthDocumentCheckBoxContent(wsSetup.getFifthDocumentCheckBoxContent());
            record.setSixthDocumentCheckBoxContent(wsSetup.getSixthDocumentCheckBoxContent());
            toSave.add(record);
        }
        // Found and new records alike go to createAll in a single call, after the loop has
        // finished.
        studentFeeRegistrationFormNewSetupDao.createAll(toSave);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateAll(WSStudentFeeRegistrationFormNewSetup wsSetup) {
        // Unlike saveAll, this requires every listed location to have a row already, and it never
        // creates one.
        List<StudentFeeRegistrationFormNewSetup> toUpdate = new ArrayList<>();
        for (WSNameValue loc : wsSetup.getLocations()) {
            StudentFeeRegistrationFormNewSetup record =
                    studentFeeRegistrationFormNewSetupDao.findByAcademyAndLocation(
                            wsSetup.getAcademy().getId(), loc.getId());
            // The first missing location stops the method before updateAll runs. Because this is
            // an unchecked exception, Spring's default rule rolls back the transaction. For
            // example, with locations 5 and 7 and no row for 7, row 5 has already been given the
            // new texts, but the rollback keeps them from being committed.
            if (record == null) {
                throw new IllegalArgumentException("Record not found for location ID: " + loc.getId());
            }
            record.setRegistrationPopUpContent(wsSetup.getRegistrationPopUpContent());
            record.setFinanceClause(wsSetup.getFinanceClause());
            record.setFirstDocumentCheckBoxContent(wsSetup.getFirstDocumentCheckBoxContent());
            record.setSecondDocumentCheckBoxContent(wsSetup.getSecondDocumentCheckBoxContent());
            record.setThirdDocumentCheckBoxContent(wsSetup.getThirdDocumentCheckBoxContent());
            record.setFourthDocumentCheckBoxContent(wsSetup.getFourthDocumentCheckBoxContent());
            record.setFifthDocumentCheckBoxContent(wsSetup.getFifthDocumentCheckBoxContent());
            record.setSixthDocumentCheckBoxContent(wsSetup.getSixthDocumentCheckBoxContent());
            toUpdate.add(record);
        }
        studentFeeRegistrationFormNewSetupDao.updateAll(toUpdate);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public GridData<WSStudentFeeRegistrationFormNewSetup> getGridData(Long academyId, List<Long> locationIds, Long page, int limit, String sort) {
        // Turns sort, page and limit into the paging criteria. The total count query gets only the
        // academy and location filters, so it counts all matching rows, not just this page.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<StudentFeeRegistrationFormNewSetup> studentFeeRegistrationFormNewSetup = this.studentFeeRegistrationFormNewSetupDao.getGridData(dataListCriteria, academyId, locationIds);
        Long totalCount = this.studentFeeRegistrationFormNewSetupDao.getTotalCount(academyId, locationIds);

        List<WSStudentFeeRegistrationFormNewSetup> wsStudentFeeRegistrationFormNewSetup = new ArrayList<>();
        for (StudentFeeRegistrationFormNewSetup studentFeeRegistrationFormSetup : studentFeeRegistrationFormNewSetup) {
            WSStudentFeeRegistrationFormNewSetup wsStudentRegSetup = new WSStudentFeeRegistrationFormNewSetup();
            wsStudentRegSetup.setId(studentFeeRegistrationFormSetup.getId());

            // Academy and location are copied as id and display-name pairs. A row lacking either
            // simply leaves that part of the form unset.
            if (studentFeeRegistrationFormSetup.getAcademy() != null) {
                WSNameValue wsAcademy = new WSNameValue();
                wsAcademy.setId(studentFeeRegistrationFormSetup.getAcademy().getId());
                wsAcademy.setValue(studentFeeRegistrationFormSetup.getAcademy().getAcademyName());
                wsStudentRegSetup.setAcademy(wsAcademy);
            }

            if (studentFeeRegistrationFormSetup.getLocation() != null) {
                WSNameValue wsLocation = new WSNameValue();
                wsLocation.setId(studentFeeRegistrationFormSetup.getLocation().getId());
                wsLocation.setValue(studentFeeRegistrationFormSetup.getLocation().getLocationName());
                // Each stored row belongs to one location, so it comes back as an immutable
                // single-element list, even though the same form type carries many locations when
                // saving.
                wsStudentRegSetup.setLocations(Collections.singletonList(wsLocation));
            }

            wsStudentRegSetup.setRegistrationPopUpContent(studentFeeRegistrationFormSetup.getRegistrationPopUpContent());
            wsStudentRegSetup.setFinanceClause(studentFeeRegistrationFormSetup.getFinanceClause());
            wsStudentRegSetup.setFirstDocumentCheckBoxContent(studentFeeRegistrationFormSetup.getFirstDocumentCheckBoxContent());
            wsStudentRegSetup.setSecondDocumentCheckBoxContent(studentFeeRegistrationFormSetup.getSecondDocumentCheckBoxContent());
            wsStudentRegSetup.setThirdDocumentCheckBoxContent(studentFeeRegistrationFormSetup.getThirdDocumentCheckBoxContent());
            wsStudentRegSetup.setFourthDocumentCheckBoxContent(studentFeeRegistrationFormSetup.getFourthDocumentCheckBoxContent());
            wsStudentRegSetup.setFifthDocumentCheckBoxContent(studentFeeRegistrationFormSetup.getFifthDocumentCheckBoxContent());
            wsStudentRegSetup.setSixthDocumentCheckBoxContent(studentFeeRegistrationFormSetup.getSixthDocumentCheckBoxContent());

            wsStudentFeeRegistrationFormNewSetup.add(wsStudentRegSetup);
        }

        return new GridData(page, totalCount, wsStudentFeeRegistrationFormNewSetup, limit);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteAllByIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            throw new IllegalArgumentException("No IDs provided for deletion.");
        }

        List<StudentFeeRegistrationFormNewSetup> recordsToDelete = studentFeeRegistrationFormNewSetupDao.findAll(ids);
        // This fails only when none of the ids exists. For example, ids 3 and 9 with only 3 stored
        // pass the check, and deleteAll still receives both ids.
        if (recordsToDelete.isEmpty()) {
            throw new IllegalArgumentException("No records found for given IDs.");
        }

        studentFeeRegistrationFormNewSetupDao.deleteAll(ids);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentFeeRegistrationFormNewSetup> findNewSetupForStudentFeeRegistration(Long academyLocationId) {
        // Looks up by a single academy-location id rather than the separate academy and location
        // ids used above, and returns a list rather than one record.
        return this.studentFeeRegistrationFormNewSetupDao.findNewSetupForStudentFeeRegistrationAlId(academyLocationId);
    }
}
