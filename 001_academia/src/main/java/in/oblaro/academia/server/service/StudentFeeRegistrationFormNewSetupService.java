package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSStudentFeeRegistrationFormNewSetup;
import in.oblaro.academia.server.entity.StudentFeeRegistrationFormNewSetup;

import java.util.List;

/**
 * <p>
 *     StudentFeeRegistrationFormNewSetupService interface is used to provide services related to Student Fee Registration Form New Setup Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentFeeRegistrationFormNewSetup} class
 */
public interface StudentFeeRegistrationFormNewSetupService extends GenericService<StudentFeeRegistrationFormNewSetup> {
    /**
     * Returns a single setup for one academy and location pair.
     */
    StudentFeeRegistrationFormNewSetup findByAcademyAndLocation(Long academyId, Long locationId);
    /**
     * Takes the WS model. updateAll below takes the same type.
     */
    void saveAll(WSStudentFeeRegistrationFormNewSetup wsStudentFeeRegistrationFormNewSetup);
    void updateAll(WSStudentFeeRegistrationFormNewSetup wsStudentFeeRegistrationFormNewSetup);

    /**
     * page is a primitive int and must always be supplied. userLocationIds is a list of location
     * ids.
     */
    GridData<WSStudentFeeRegistrationFormNewSetup> getGridData(Long academyId, List<Long> userLocationIds, Long userId, int page, String searchText);

    void deleteAllByIds(List<Long> longs);

    /**
     * Unlike findByAcademyAndLocation, this returns every setup for the academy.
     */
    List<StudentFeeRegistrationFormNewSetup> findNewSetupForStudentFeeRegistration(Long academyId);
}
