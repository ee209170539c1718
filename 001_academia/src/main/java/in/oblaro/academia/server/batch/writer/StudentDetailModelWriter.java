/*
 * Writes a chunk of imported student rows. For each row it updates the student and person records,
 * may rewrite the admission found by the row's code, and then updates, soft-deletes or creates the
 * person's address. It then creates SSO details for the admission and schedules a student-details
 * event. That event runs only after the surrounding transaction commits, or at once when no
 * transaction is active. Each row has its own try block, so a failure is reported through
 * throwBindException with that row's number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.service.AdmissionSQSEventsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserSocialDetailService;

import java.util.Date;
import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class StudentDetailModelWriter extends CommonLoaderMapper implements ItemWriter<StudentDetailModel> {

    @Autowired
    private PersonService personService;

    @Autowired
    private PersonAddressService personAddressService;

    @Autowired
    private CountryService countryService;


    @Autowired
    private StudentService studentService;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private CityService cityService;

    @Autowired
    private CountryRegionService countryRegionService;

    @Autowired
    private AdmissionSQSEventsService admissionSQSEventsService;

    @Autowired
    private UserSocialDetailService userSocialDetailService;

    @Override
    public void write(List<? extends StudentDetailModel> studentDetailModeltList) throws Exception {
        for (StudentDetailModel studentDetailModel : studentDetailModeltList) {
            try {
                // Stays null unless an admission with the row's code is found, and it is still
                // passed to createStudentSSODetails when it is null.
                Long admissionId = null;
                studentService.updateTheStudentByImportUtility(studentDetailModel);
                // The person update must run first because the id it returns is the key used below
                // to find or attach the person address.
                Long personID = personService.updatePersonInfoByImportUtility(studentDetailModel);
                Date admissionDate = studentDetailModel.getAdmissionDate();
                String admissionCode = studentDetailModel.getAdmissionCode();
                if (admissionCode != null) {
                    Admission admission = admissionService.findAdmissionByCode(studentDetailModel.getAdmissionCode());
                    if (admission != null) {
                        // A missing date or new id keeps the stored value, but the admission is
                        // still updated and its id recorded.
                        if (admissionDate != null) {
                            admission.setAdmissionDate(admissionDate);
                        }
                        if (studentDetailModel.getNewAdmissionId() != null) {
                            admission.setCode(studentDetailModel.getNewAdmissionId());
                        }
                        admissionService.update(admission);
                        admissionId = admission.getId();
                    }
                }
                // There are four cases. An existing address with address data in the row is
                // overwritten in place. An existing address with none in the row is soft-deleted
                // through isDeleted. With no stored address, address data in the row creates a
                // primary one, and no data creates nothing.
                PersonAddress personAddress = personAddressService.findPersonAddressByPersonId(personID);
                if (personAddress != null) {
                    Address address = personAddress.getAddress();
                    if (studentDetailModel.getCurrentAddressDetailModel() != null) {
                        // Country, city and region are assigned straight from the lookups. This
                        // branch has no null check like the one used in the create branch.
                        Country country = countryService.findById(studentDetailModel.getCurrentAddressDetailModel().getCountryId());
                        address.setCountry(country);
                        address.setAddressText(studentDetailModel.getCurrentAddressDetailModel().getFullAddress());
                        City city = cityService.findCityById(studentDetailModel.getCurrentAddressDetailModel().getCityId());
                        CountryRegion countryRegion = countryRegionService.findCountryRegionById(studentDetailModel.getCurrentAddressDetailModel().getStateId());
                        address.setCountryRegionByParentRegionId(countryRegion);
                        address.setCity(city);
                        address.setPincode(studentDetailModel.getCurrentAddressDetailModel().getPincode());
                        personAddress.setAddress(address);
                    } else {
                        // A row with no current address marks the stored address deleted rather
                        // than removing it.
                        personAddress.setIsDeleted(true);
                    }
                    personAddressService.update(personAddress);
                } else {
                    PersonAddress personAddr = null;
                    Address address = null;
                    if (studentDetailModel.getCurrentAddressDetailModel() != null) {

                        personAddr = new PersonAddress();
                        address = new Address();
                        address.setAddressText(studentDetailModel.getCurrentAddressDetailModel().getFullAddress());
                        Country country = countryService.findById(studentDetailModel.getCurrentAddressDetailModel().getCountryId());
                        if (country != null) {
                            address.setCountry(country);
                        }
                        // A new AddressType carrying only id 5 is set on both the address and the
                        // person address.
                        AddressType addressType = new AddressType();
                        addressType.setId(5l);
                        address.setAddressType(addressType);
                        City city = cityService.findCityById(studentDetailModel.getCurrentAddressDetailModel().getCityId());
                        CountryRegion countryRegion = countryRegionService.findCountryRegionById(studentDetailModel.getCurrentAddressDetailModel().getStateId());
                        address.setCountryRegionByParentRegionId(countryRegion);
                        address.setCity(city);
                        address.setPincode(studentDetailModel.getCurrentAddressDetailModel().getPincode());
                        // New addresses start active and primary, linked to the person loaded by
                        // the id from the person update.
                        personAddr.setIsDeleted(false);
                        personAddr.setIsPrimary(true);
                        personAddr.setAddress(address);
                        personAddr.setAddressType(addressType);
                        personAddr.setPerson(personService.findById(personID));
                        personAddressService.create(personAddr);
                    }
                }
                // If getStudentPersonalDataModel returns null, this call fails with a
                // NullPointerException, which the catch below reports for this row.
                userSocialDetailService.createStudentSSODetails(admissionId, studentDetailModel.getStudentPersonalDataModel().getEmailId());
                // The event runs on a new thread once the chunk has committed, and write does not
                // wait for it. A failure there never reaches this catch or marks the row.
                runAfterCommit(() -> admissionSQSEventsService.updateStudentDetailEvent(studentDetailModel.getStudentId(), "STUDENT_DETAILS_UPDATE", "Student Details Update"));
            } catch (Exception ex) {
                // The message is the prefix plus the row number, e.g. row 12 gives "Error in Line
                // Number:12", and the cause's message is the second argument.
                throwBindException("Error in Line Number:" + studentDetailModel.getRowNumber(),ex.getMessage());
            }
        }
    }

    /**
     * Without active synchronization there is no commit to wait for, so the thread starts
     * immediately. With it, the thread starts only in afterCommit, so a rolled-back chunk never
     * sends the event. The other callbacks are left empty.
     */
    private void runAfterCommit(Runnable event) {
        if (!TransactionSynchronizationManager.isSynchronizationActive()) {
            new Thread(event).start();
            return;
        }
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            public void suspend() { }
            public void resume() { }
            public void flush() { }
            public void beforeCommit(boolean readOnly) { }
            public void beforeCompletion() { }
            public void afterCommit() { new Thread(event).start(); }
            public void afterCompletion(int status) { }
        });
    }
}
