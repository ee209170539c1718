/*
 * Pushes one institute user's profile to a remote mobile service and records the outcome on that
 * user's MobileUser row. liveSync builds a MobileUserModel from a Student, or from a Staff member
 * who is faculty, plus their person, parents, address and photo (converted to PNG and sent as
 * Base64). It posts the model through MobileApiManager and saves the returned remote id and sync
 * status. addUpdatePersonInfo resolves a person id to that MobileUser, marks it PENDING with the
 * requested action and calls liveSync inside its own transaction. The remaining methods are
 * read-only lookups handed straight to MobileUserDAO.
 */
package in.oblaro.academia.server.mobile.service.impl;

import in.oblaro.academia.common.enumeration.MobileApiAction;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.common.enumeration.MobileUserType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonAddressDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.MobileUser;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.mobile.MobileApiManager;
import in.oblaro.academia.server.mobile.dao.MobileUserDAO;
import in.oblaro.academia.server.mobile.model.MobileResponseModel;
import in.oblaro.academia.server.mobile.model.MobileUserModel;
import in.oblaro.academia.server.mobile.service.MobileUserService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("mobileUserService")
public class MobileUserServiceImpl extends GenericServiceImpl<MobileUser> implements MobileUserService {
    MobileUserServiceImpl(){}

    public MobileUserServiceImpl(GenericDAO<MobileUser, Long> genericDao) {
        super(genericDao);
    }

    private static final Logger logger = LogManager.getLogger(MobileAssignmentServiceImpl.class);

    /**
     * Root directory that the relative paths from Person.getPhotoUrl are resolved against;
     * converted PNG copies are written beneath it too.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;

    @Autowired
    @Qualifier("mobileUserDAO")
    private MobileUserDAO mobileUserDAO;

    @Autowired
    private MobileApiManager mobileApiManager;

    @Autowired
    private StaffDAO staffDAO;

    @Autowired
    private StudentDAO studentDAO;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private PersonRelationshipDAO personRelationshipDAO;

    @Autowired
    private PersonAddressDAO personAddressDAO;

    @Autowired
    private PersonDAO personDAO;

    /**
     * Hands mobileUserDAO to the generic base class as its DAO for MobileUser.
     */
    @Override
    public GenericDAO<MobileUser, Long> getBaseDAO() {
        return mobileUserDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public MobileUser findMobileUser(final Long userId, final String instituteId, final MobileUserType userType) {
        return mobileUserDAO.findMobileUser(userId, instituteId, userType);
    }

    /**
     * Any exception inside the block is caught: its message is stored on the record and saved, but
     * the sync status is left as it was. If the user is neither a Student nor a faculty Staff
     * member, userModel stays null and nothing is posted or saved.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void liveSync(User user, MobileUser mobileUser) {

        try {

            long startTime = System.currentTimeMillis();

            MobileUserModel userModel = null;

            // A record without a remote id is sent as a new user; one that has an id goes to the
            // same action with the id appended, e.g. id 42 gives "userAdd/42".
            String actionUri = "userAdd";
            if(mobileUser.getMobileUserId() != null){
                actionUri = "userAdd/"+mobileUser.getMobileUserId();
            }

            Person person = null;

            if (user instanceof Student) {
                Student student = (Student) user;

                userModel = mapper.map(student, MobileUserModel.class);
                userModel.setRole(MobileUserType.STUDENT.getValue());

                if(student.getPerson().getBirthDate() != null){
                    userModel.setDob(DateUtil.formatDateToDDMMYYYY(student.getPerson().getBirthDate()));
                }

                // Students always get today's date as joining date.
                userModel.setDoj(DateUtil.formatDateToDDMMYYYY(new Date()));

                person = student.getPerson();

            } else if (user instanceof Staff) {
                Staff staff = (Staff) user;

                // Non-faculty staff leave userModel null, so the rest of the sync is skipped for
                // them.
                if(staff.getWhetherFaculty()) {
                    userModel = mapper.map(staff, MobileUserModel.class);
                    userModel.setRole(MobileUserType.FACULTY.getValue());

                    if(staff.getPerson().getBirthDate() != null) {
                        userModel.setDob(DateUtil.formatDateToDDMMYYYY(staff.getPerson().getBirthDate()));
                    }

                    // Today is the default, replaced by the staff joining date when one is
                    // recorded.
                    userModel.setDoj(DateUtil.formatDateToDDMMYYYY(new Date()));
                    if(staff.getJoiningDate() != null){
                        userModel.setDoj(DateUtil.formatDateToDDMMYYYY(staff.getJoiningDate()));
                    }

                    person = staff.getPerson();
                }
            }

            // A null user status counts as active; only an explicit false sends "0". The state
            // field is overwritten further down by the address region name when one exists.
            if(userModel != null) {
                userModel.setState("1");
                if(user.getStatus() != null && !user.getStatus()){
                    userModel.setState("0");
                    userModel.setStatus("0");
                }else{
                    userModel.setStatus("1");
                }
                userModel.setInstitute_id(mobileUser.getInstituteId());
                // Cleared so no mapped password is posted to the remote service.
                userModel.setPassword(null);

                person = personDAO.findById(person.getId());

                if(person.getReligion() != null) {
                    userModel.setReligion(person.getReligion().getValue());
                }

                if(person.getBloodGroup() != null) {
                    userModel.setBloodGroup(person.getBloodGroup().getCodeValue());
                }

                // Any relationship other than FATHER fills the mother name; if several parents
                // match the same branch, the last one in the list wins.
                final List<PersonRelationship> parents = personRelationshipDAO.findParentsByPersonId(person.getId());
                if (parents != null && parents.size() > 0) {
                    for (final PersonRelationship parent : parents) {
                        if (parent.getRelationship().equals(Relationship.FATHER)) {
                            userModel.setFather_name(parent.getRelatedPerson().getPrintName());
                        } else {
                            userModel.setMother_name(parent.getRelatedPerson().getPrintName());
                        }
                    }
                }

                PersonAddress personAddress = personAddressDAO.findPersonAddressByPersonId(person.getId());
                if (personAddress != null) {
                    userModel.setAddress(personAddress.getAddress().getAddressText());
                    userModel.setCity(personAddress.getAddress().getCity().getCityName());
                    if(personAddress.getAddress().getCountryRegionByParentRegionId() != null) {
                        userModel.setState(personAddress.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
                    }
                    userModel.setZip(personAddress.getAddress().getPincode());
                }

                // Set only when a PNG copy is created, so the cleanup below deletes converted
                // copies and never an original PNG photo.
                String filePng = null;

                if(person.getPhotoUrl() != null) {
                    String filePath = person.getPhotoUrl();

                    String imageName = FilenameUtils.getName(filePath);
                    String fileName = imageName;

                    // The text after the first dot counts as the extension. For
                    // "photos/12/pic.jpg", file is ["pic","jpg"], so imageDir/photos/12/pic.jpg is
                    // converted to imageDir/photos/12/pic.png.
                    String[] file = fileName.split("\\.");

                    if (file.length > 1) {
                        if (!file[1].equalsIgnoreCase("png")) {

                            String inputPath = imageDir+"/"+filePath;

                            // The photo path must contain a directory separator; otherwise the
                            // index is -1, substring throws, and the outer catch records the
                            // error.
                            int index = FilenameUtils.indexOfLastSeparator(filePath);
                            String filePrefix = filePath.substring(0, index);

                            imageName = file[0]+".png";
                            String outputPath = imageDir + "/" + filePrefix + "/" + imageName;
                            FileUtils.convertFormat(inputPath, outputPath, "png");

                            filePath = filePrefix + "/" + imageName;
                            filePng = imageDir + "/" + filePath;
                        }
                    }else{
                        // A name with no dot is converted and given a .png suffix, e.g.
                        // "photos/12/pic" becomes "photos/12/pic.png".
                        String inputPath = imageDir+"/"+filePath;

                        // Extract the directory path (remove the file name)
                        int index = FilenameUtils.indexOfLastSeparator(filePath);
                        String filePrefix = filePath.substring(0, index);

                        imageName = fileName+".png";
                        String outputPath = imageDir + "/" + filePrefix + "/" + imageName;
                        FileUtils.convertFormat(inputPath, outputPath, "png");

                        filePath = filePrefix + "/" + imageName;
                        filePng = imageDir + "/" + filePath;
                    }

                    // This is the PNG name when a conversion ran, or the original name when the
                    // photo was already PNG.
                    userModel.setPhoto_name(imageName);

                    // Reads whichever file filePath now names: the new PNG copy or the original
                    // PNG.
                    String imageBase64Str = FileUtils.convertInToBase64String(imageDir + "/" + filePath);
                    userModel.setPhoto_base64_str(imageBase64Str);
                }

                // The copy is deleted only after it has been Base64-encoded above. The exists
                // check keeps Files.delete from throwing NoSuchFileException.
                if(filePng != null){
                    File pngFile = new File(filePng);
                    if (pngFile.exists()) {
                        Path path = Paths.get(filePng);
                        cleanUp(path);

                    }
                }

                final MobileResponseModel response = mobileApiManager.postData(actionUri, userModel);
                if (response.getStatus()) {

                    // A remote id is stored only when the response carries one, so an update that
                    // returns none keeps the existing id.
                    if (response.getUser_id() != null) {
                        mobileUser.setMobileUserId(response.getUser_id());
                    }

                    mobileUser.setStatus(MobileSyncStatus.SYNCHRONIZED);
                    mobileUser.setErrorMessage(null);
                } else {
                    mobileUser.setStatus(MobileSyncStatus.FAILED);
                    mobileUser.setErrorMessage(response.getError_message());
                }

                // The record is saved after both success and failure, so the stored status and
                // error match the latest attempt.
                mobileUserDAO.update(mobileUser);
                long stopTime = System.currentTimeMillis();
                logger.info("User took : " + (stopTime - startTime) + " ms");
            }

        } catch (Exception e) {
            mobileUser.setErrorMessage(e.getLocalizedMessage());
            mobileUserDAO.update(mobileUser);
            logger.error(e);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MobileUser> findUnSyncedRecords(final String instituteId) {
        return mobileUserDAO.findUnSyncedRecords(instituteId);
    }

    /**
     * A student match takes precedence: staff are looked up only when no student has this person
     * id. If neither matches, or no MobileUser exists for them, nothing happens.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void addUpdatePersonInfo(Long personId, MobileApiAction apiAction, String instituteId) {

        MobileUser mobileUser = null;
        User user = null;
        final Student student = this.studentDAO.findUserByPersonId(personId);
        if(student != null){
            mobileUser = this.findMobileUser(student.getId(), instituteId, MobileUserType.STUDENT);
            user = student;
        }else{
            final Staff staff = this.staffDAO.findStaffByPersonId(personId);
            if(staff != null){
                mobileUser = this.findMobileUser(staff.getId(), instituteId, MobileUserType.FACULTY);
                user = staff;
            }
        }

        if(mobileUser != null){
            mobileUser.setStatus(MobileSyncStatus.PENDING);
            mobileUser.setApiAction(apiAction);
            // Called on this, so it runs inside this method's transaction rather than through its
            // own annotation.
            this.liveSync(user, mobileUser);
        }

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long count(String instituteId) {
        return this.mobileUserDAO.count(instituteId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public MobileUser findMobileUserByMobileUserId(String mobileUserId) {
        return this.mobileUserDAO.findMobileUserByMobileUserId(mobileUserId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findUsersIds(MobileUserType student, String instituteId) {
        return this.mobileUserDAO.findUsersIds(student, instituteId);
    }

    /**
     * Deletes the file or empty directory at the path, throwing NoSuchFileException when it is
     * absent and DirectoryNotEmptyException for a non-empty directory.
     */
    public void cleanUp(Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
        Files.delete(path);
    }
}
