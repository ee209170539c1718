package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.LocationAddress;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.customfields.AddressCustomData;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.StudentTransferCardModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.StudentOtherInformationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.ws.rs.core.Response;
import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {


    /** The student DAO. */
    @Autowired
    @Qualifier("studentDAO")
    private StudentDAO studentDAO;

    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private CategoryInfoDAO categoryInfoDAO;

    @Autowired
    private ParentService parentService;

    @Value("${document.constant.bulkProfilePrint.student}")
    private String profilePrintLocation;

    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    @Autowired
    private StudentOtherInformationService otherInformationService;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Response getStudentTransferCard(ExportDocumentData exportDocumentData) throws IOException {
        
        Map<String, Object> paramsMap = exportDocumentData.getReportParams();
        exportDocumentData.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
        // Fills the AL_* keys once, and every student's card copies the same location values. A
        // key that was never put leaves the matching model field null.
        setAcademyLocationParameters(paramsMap);
        
        String studentId = (String) paramsMap.get("ids");
        List<Long> studentIds = DAOUtil.StringConvertToListValues(studentId);        
        
        // A fresh UUID folder per call keeps the output of concurrent requests apart.
        String randomUUID= UUID.randomUUID().toString();
        
        String errorFileLocation = profilePrintLocation+"/"+randomUUID;
        List<String> fileLocationToZip = new ArrayList<>(0);
        List<String> fileNames =  new ArrayList<>(0);
        File errorFileLocationDir = new File(errorFileLocation);
        errorFileLocationDir.mkdirs();
        File errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
        boolean isErrorFileCreated = Boolean.FALSE;
        List<StudentTransferCardModel> finalList = new ArrayList<>();
        try(FileWriter writeOnErrorFile = new FileWriter(errorFile, true))      
        {
            // Only the first id's status picks the query for the whole batch: if that student is
            // active, only the active-only lookup runs for every id, otherwise the lookup that
            // includes inactive students runs. An empty id list throws here before any file is
            // written.
            Boolean isStudentActive = studentDAO.findStudentStatus(studentIds.get(0));
            Map map = new HashMap<>();
            if (isStudentActive) {
                map = studentDAO.findStudentDetailsByStudentIds(studentIds);
            }
            else {
                map = studentDAO.findStudentDetailsByStudentIdsIncludesInactive(studentIds);
            }
            Map<Long, Set<StudentOtherInformationCustomData>> customFieldMap = otherInformationService.findByStudentIds(studentIds);
            Map <Long, String> passportDetails = studentDAO.studentPassportIdentityDetails(studentIds);
            Map<Long, Map<Relationship, ParentDetailModel>> parentMap = null;
            List<Relationship> relationCodes = new ArrayList<>();            
            relationCodes.add(Relationship.FATHER);          
            relationCodes.add(Relationship.MOTHER);
            
            parentMap = parentService.findParentDetailsByStudentIds(studentIds, relationCodes);
            Map<Long, String> categoryMap = categoriesMap();        
            
            for(Long id : studentIds){
                
                // Ids with no detail rows are skipped silently and get no error-log line.
                List<StudentTransferCardModel> list= (List<StudentTransferCardModel>) map.get(id);
                if(list!=null && !list.isEmpty())
                {
                    sortObject(list);
                    StudentTransferCardModel model = getObjectFromStudentTransferCard(list);
                    model.setPassportNo(passportDetails.get(id));
                    model.setLocationCustomAddress((String)paramsMap.get("AL_ADDRESS_TEXT_CUSTOM"));
                    model.setAcademyLocation((String)paramsMap.get("AL_DISPLAY_NAME"));
                    model.setHeadTeacherName((String)paramsMap.get("AL_OWNER_NAME"));
                    model.setAddress((String)paramsMap.get("AL_ADDRESS_TEXT"));
                    
                    // Every non-null custom field overwrites the model, so with several entries
                    // the last one iterated wins. cf14 also replaces the admission date chosen by
                    // combineTransferCardModel. An unknown cf11 id sets the program name to null.
                    Set<StudentOtherInformationCustomData> customData = customFieldMap.get(id);
                    if(customData!=null && !customData.isEmpty()){
                        for(StudentOtherInformationCustomData data : customData){
                            if(data.getCf1()!=null){
                                model.setReason(data.getCf1());
                            }
                            if(data.getCf2()!=null){
                                model.setRemark(data.getCf2());
                            }
                            if(data.getCf11()!=null){
                               model.setAdmissionProgramPrintName(categoryMap.get(data.getCf11()));
                           }
                            if(data.getCf14()!=null){
                               model.setDateOfAdmission(data.getCf14());
                           }
                        }
                    }
                    
                    // Students with no father or mother entry keep the parent name unset rather
                    // than "".
                    Map<Relationship, ParentDetailModel> parent = parentMap.get(id);                
                    if(parent!=null)
                        getParentDetail(parent, model);
                    finalList.add(model);
                    byte[] pdf = null;                
                    List<SubReport> listForCommonReport = new ArrayList<>();            
                    SubReport subReport= new SubReport();
                    List<Object> temp = new ArrayList<>();
                    temp.add(model);
                    subReport.setReportList(temp);            
                    listForCommonReport.add(subReport);
                    try {
                        pdf = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
                    }
                    catch (Exception e)
                    {
                        // A failed PDF is only logged and skipped. The model is already in
                        // finalList, but no PDF file or file name is recorded for it.
                        if(!isErrorFileCreated)
                            isErrorFileCreated = Boolean.TRUE;

                        writeOnErrorFile.write("Could not generate Transfer Card for "+model.getStudentName()+"_"+model.getStudentName().replace("& ", "_")+"\n");    
                        continue;
                    }
                    // The first pass turns runs of #&%/ into '-', and the second turns runs of - +
                    // . ^ : comma or space into '_', which also swallows those dashes. For
                    // example, "A/B & C" becomes "A-B - C", then "A_B_C". The millisecond suffix
                    // keeps names for repeated students apart.
                    String fileName = (model.getStudentCode()+"_"+model.getStudentName()+"_"+DateUtil.formatDateWithTime(new Date())+"_"+new Date().getTime()).replaceAll("[#&%/]+","-").replaceAll("[-+.^:, ]+","_");
                    String fileLocation = profilePrintLocation+"/"+randomUUID+"/"+fileName+".pdf";
                    fileNames.add(fileName);
                    fileLocationToZip.add(fileLocation);
                    FileUtils.writeByteArrayToFile(new File(fileLocation), pdf);
                }
            }
        }
        // The writer has been closed by the try-with-resources, so the error log is complete
        // before fileOperations reads the directory. "ErrorLog" is listed only when at least one
        // PDF failed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if(isErrorFileCreated)
            fileNames.add("ErrorLog");
        fileOperations(fileNames, randomUUID, baos);
        baos.flush();
        baos.close();
        return responseBuilder(baos);
    }
    
        private Map<Long, String> categoriesMap() {
        // Maps each active category id to its sub-category name. cf11 values are looked up against
        // this map.
        List<CategoryInfo> categoryInfos = categoryInfoDAO.findActiveCategoriesByCustomTableConfigTableName("student_other_information", null);        
        Map<Long, String> categoryMap = new HashMap<>();
        for(CategoryInfo categoryInfo : categoryInfos){
            categoryMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
        }
        return categoryMap;
    }
        
        /**
         * Sorts newest admission first by descending admissionId, so index 0 is the highest
         * admission id and the last index is the lowest.
         */
        private void sortObject(List<StudentTransferCardModel> list){
            Collections.sort(list,  new Comparator<StudentTransferCardModel>(){
                @Override
                public int compare(StudentTransferCardModel o1, StudentTransferCardModel o2) {
                    return (int) (o2.getAdmissionId() - o1.getAdmissionId());
                }
            });
        }
        
        /**
         * Keeps the newest admission row but takes the admission date and program print name from
         * the oldest one. For example, with admission ids 30, 20 and 10, row 30 is kept with row
         * 10's date and program. A single row is combined with itself.
         */
        private StudentTransferCardModel getObjectFromStudentTransferCard(List<StudentTransferCardModel> list){
            StudentTransferCardModel model =null;
            if(list.size()>1)
                model = combineTransferCardModel(list.get(0) , list.get(list.size()-1));
            else 
                model = combineTransferCardModel(list.get(0) , list.get(0));      
            return model;
        }
        
        private StudentTransferCardModel combineTransferCardModel(StudentTransferCardModel o1, StudentTransferCardModel o2){
            o1.setDateOfAdmission(o2.getDateOfAdmission());
            o1.setAdmissionProgramPrintName(o2.getProgramPrintName());
            return o1;
        }
        
        /**
         * The father is preferred and the mother is used only when there is no father entry. Null
         * name parts are replaced with "" on the ParentDetailModel itself. A missing middle name
         * leaves two spaces, as in "John  Smith".
         */
        private void getParentDetail(Map<Relationship, ParentDetailModel> parent, StudentTransferCardModel model){
            if(parent.get(Relationship.FATHER) != null){
                ParentDetailModel father = parent.get(Relationship.FATHER);
                if(father.getFirstName() ==null )
                    father.setFirstName("");
                if(father.getMiddleName()==null)
                    father.setMiddleName("");
                if(father.getLastName()==null)
                    father.setLastName("");
                model.setParentName(father.getFirstName()+" "+father.getMiddleName()+" "+father.getLastName());
            }
            else if(parent.get(Relationship.MOTHER) != null){
                ParentDetailModel mother = parent.get(Relationship.MOTHER);
                if(mother.getFirstName() ==null )
                    mother.setFirstName("");
                if(mother.getMiddleName()==null)
                    mother.setMiddleName("");
                if(mother.getLastName()==null)
                    mother.setLastName("");
                model.setParentName(mother.getFirstName()+" "+mother.getMiddleName()+" "+mother.getLastName());                 
            }
            else{  
                model.setParentName("");
            }
        }
    
    private void setAcademyLocationParameters(Map<String, Object> reportParams)
    {
        Long id = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(id);
        Set<LocationAddress> address = academyLocation.getLocation().getLocationAddresses();
        // When the location has several addresses, the last one iterated sets AL_ADDRESS_TEXT.
        // AL_ADDRESS_TEXT_CUSTOM takes cf1 of the first custom-data entry.
        for(LocationAddress alAdress : address)
        {
         reportParams.put("AL_ADDRESS_TEXT", alAdress.getAddress().getAddressText());
         
         Set<AddressCustomData> set = alAdress.getAddress().getCustomData();
         if (set != null && !set.isEmpty())
         {
             if (set.iterator().next() != null)
             {
                reportParams.put("AL_ADDRESS_TEXT_CUSTOM", ((AddressCustomData) set.iterator().next()).getCf1());
             }
         }
        }
        if (academyLocation.getAcademyLocationPurposes() != null && !academyLocation.getAcademyLocationPurposes().isEmpty())
        {
            // The owner comes from the first purpose iterated. With no purposes, AL_OWNER_NAME
            // stays unset.
            reportParams.put("AL_OWNER_NAME", ((AcademyLocationPurpose) academyLocation.getAcademyLocationPurposes().iterator().next()).getOwner().getPrintName());
        }
        reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
}
    
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<UserSmartSearchModel> findStudentSmartSearch(String codeOrName, List<Long> academyLocationIds) {
        List<Long> als = new ArrayList<>(0);
        // A null or empty location list is passed to the DAO as an empty list, never as null.
        if(academyLocationIds!=null && academyLocationIds.size() >0)
            als = academyLocationIds;
        List<UserSmartSearchModel> userSmartSearchModelList=studentDAO.findStudentSmartSearch(codeOrName, als);
        List<UserSmartSearchModel> userList = new ArrayList<>();
        // Copies into a fresh list so the caller does not hold the DAO's list.
        for (UserSmartSearchModel userSmartSearchModel : userSmartSearchModelList) {
            userList.add(userSmartSearchModel);
        }
        return userList;
    }
    
}
