/*
 * Produces dispatch forms for reading material handed out to students as PDF reports, and serves
 * read queries on distributions, stock and outward entries. The single-student form returns PDF
 * bytes built from loosely typed report params. The two batch methods loop over students, write
 * one PDF each under pdfLocation and attach a SUBMITTED Document to that student's
 * ProgramBatchStudent. Every form method combines the address of organisation 1 with student
 * contact data and a reading list, wraps one InvtDispatchFormModel in a SubReport and hands it to
 * ReportTemplateService. Many of the remaining methods forward straight to
 * InvtStudentDistributionDAO in read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ManageDistributionGrid;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSInvtGenerateDispatchForm;
import in.oblaro.academia.common.wsentity.WSManageDistributionGrid;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.InventoryDistributionListDAO;
import in.oblaro.academia.server.dao.InvtStudentDistributionDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.InvtDistributionItemList;
import in.oblaro.academia.server.entity.InvtDistributionList;
import in.oblaro.academia.server.entity.InvtStudentDistribution;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseReadingNameForStudentModel;
import in.oblaro.academia.server.model.CurrentStockForCourseReadingVeriantModel;
import in.oblaro.academia.server.model.InvtDispatchFormModel;
import in.oblaro.academia.server.model.InvtStudentDistributionModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.InventoryDistributionListService;
import in.oblaro.academia.server.service.InvtStudentDistributionService;
import in.oblaro.academia.server.service.OrganizationService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean "invtStudentDistributionService"; the inherited ID-generating CRUD
 * methods of GenericIDGenServiceImpl work through the DAO returned by getBaseDAO.
 */
@Service(value = "invtStudentDistributionService")
public class InvtStudentDistributionServiceImpl extends GenericIDGenServiceImpl<InvtStudentDistribution> implements InvtStudentDistributionService {

  @Autowired
  @Qualifier("invtStudentDistributionDAO")
  private InvtStudentDistributionDAO invtStudentDistributionDAO;
  
  @Autowired
  private ReportTemplateService reportTemplateService;

  @Autowired
  private AddressService addressService;

  @Autowired
  private DozerBeanMapper mapper;

  @Autowired
  private OrganizationService organizationService;
  
  @Autowired
  private InventoryDistributionListService inventoryDistributionListService;

  @Autowired
  private InventoryDistributionListDAO inventoryDistributionListDAO;

  /**
   * Folder the batch dispatch methods write generated PDFs into; the Document path saved for a
   * student holds only the file name relative to this folder.
   */
  @Value("${document.constant.dispatch.location}")
  private String pdfLocation;
  
  @Autowired
  private ProgramBatchStudentDAO programBatchStudentDAO;

  /**
   * Key in the export report parameters that carries the printing user's name; the value is cast
   * to String, so it must be one.
   */
  private static final String USER_NAME = "userName";

  @Autowired
  private AcademiaHelper academiaHelper;

  /**
   * Character class of '-', '+', '.', '^', ':' and ','; the hyphen is first and the caret is not
   * first, so both are literal. Each match in a report title becomes an underscore.
   */
  private static final String INVALID_CHARS_REGEX = "[-+.^:,]";

  /**
   * Package-private no-arg constructor; the fields are filled by Spring injection after
   * construction.
   */
  InvtStudentDistributionServiceImpl() {
    super();
  }

  /**
   * Supplies the DAO that the inherited generic service methods run against.
   */
  @Override
  public GenericIDGenDAO<InvtStudentDistribution, Long> getBaseDAO() {
    return invtStudentDistributionDAO;
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<CourseReadingNameForStudentModel> getCourseReadingNameForStudentByCourses(DataListCriteria dataListCriteria, long studentId) {
    return invtStudentDistributionDAO.getCourseReadingNameForStudentByCourses(dataListCriteria, studentId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<InvtStudentDistribution> getDistributedReadingMaterialList() {
    return invtStudentDistributionDAO.getDistributedReadingMaterialList();
  }

  /**
   * Loads the distribution lists for the given program, batch, period, section and academy
   * locations, then drops repeats by id.
   */
  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<InvtDistributionList> getInvtDistributionList(long programId, long batchId, long periodId, long sectionId, List<Long> academyLocationIds) {
    List<InvtDistributionList> lists = invtStudentDistributionDAO.getInvtDistributionList(programId, batchId, periodId, sectionId, academyLocationIds);
    List<InvtDistributionList> invtDistributionLists = new ArrayList<InvtDistributionList>();
    // Keyed by id, so when the DAO returns the same list more than once only the last copy is
    // kept; for example rows with ids 4, 9, 4 give two lists. The result follows HashMap iteration
    // order, not the DAO's order.
    Map<Long, InvtDistributionList> map = new HashMap<Long, InvtDistributionList>();
    for (InvtDistributionList invtDistributionList : lists) {
      map.put(invtDistributionList.getId(), invtDistributionList);
    }
    for (java.util.Map.Entry<Long, InvtDistributionList> entry : map.entrySet()) {
      invtDistributionLists.add(map.get(entry.getKey()));
    }
    return invtDistributionLists;
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public InvtStudentDistribution getPacketDetails(long id) {
    // Takes only the first row the DAO returns for this id; an empty result throws
    // IndexOutOfBoundsException.
    return invtStudentDistributionDAO.getPacketDetails(id).get(0);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<InvtStudentDistribution> getCourseReadingVariantByStudent(Long studentId, Long distributionListId) {
    return invtStudentDistributionDAO.getCourseReadingVariantByStudent(studentId, distributionListId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<CurrentStockForCourseReadingVeriantModel> getCurrentStock(long courseReadingVariantId, long academyLocationId) {
    // Stock is looked up in two steps: first the inventory item ids linked to the reading variant,
    // then the current stock for that variant at the location, restricted to those items.
    List<Long> invtIteamIds = invtStudentDistributionDAO.getInvtItemIds(courseReadingVariantId);
    return invtStudentDistributionDAO.getCurrentStock(courseReadingVariantId, academyLocationId, invtIteamIds);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<InvtStudentDistribution> findAllOutwardItemEntry(DataListCriteria dataListCriteria, String entryType, Long itemCategoryId, String outwardNo, Long senderId,
      Long serviceProviderId, String internalPacketNo, String docketNo, Long outwardEntryBy, Date fromDate, Date toDate, Long academyLocationId) {
    return invtStudentDistributionDAO.findAllOutwardItemEntry(null, entryType, itemCategoryId, outwardNo, senderId, serviceProviderId, internalPacketNo, docketNo, outwardEntryBy, fromDate, toDate, academyLocationId);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<InvtStudentDistribution> findByOutwardNoSmartSearch(String outwardNo, Long senderId, Long academyLocationId) {
    return invtStudentDistributionDAO.findByOutwardNoSmartSearch(outwardNo, senderId, academyLocationId);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public InvtStudentDistribution uniqueOutwardNo(String outwardNo) {
    return invtStudentDistributionDAO.uniqueOutwardNo(outwardNo);
  }

  /**
   * Builds one dispatch form PDF for a single student and returns its bytes without writing a file
   * or saving a record. "courseVarId" and "courseId" arrive as comma-separated id text,
   * "readingId" as bracketed list text, and the optional "studentId" as an Integer, together with
   * an optional "userName".
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public byte[] getInvtDispatchFormDetail(ExportDocumentData exportDocumentData) {
    Map<String, Object> formDataParams = exportDocumentData.getReportParams();
    // Turns the title into a file-friendly name: spaces become underscores, slashes become
    // hyphens, then each character of INVALID_CHARS_REGEX becomes an underscore, which also turns
    // those new hyphens into underscores. For example "Form A/B.v1" becomes "Form_A/B.v1", then
    // "Form_A-B.v1", then "Form_A_B_v1".
    exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll(INVALID_CHARS_REGEX, "_"));
    Long studentId = null;
    List<Long> courseIds = new ArrayList<Long>();
    List<Long> courseVarIdList = new ArrayList<Long>();
    List<Long> invtItemMasterIds = new ArrayList<Long>();
    // Both values are split on commas with no trimming, so text such as "3, 7" fails in
    // Long.valueOf on " 7" with NumberFormatException. A missing key throws NullPointerException
    // on toString.
    String[] courseVarArr = formDataParams.get("courseVarId").toString().split(",");
    String[] courseArr = formDataParams.get("courseId").toString().split(",");
    String invtItemMasterId = formDataParams.get("readingId").toString();
    // The first and last characters are cut off, which expects list-style text such as "[3, 7]"
    // and leaves "3, 7". Each piece is trimmed before parsing, giving 3 and 7.
    invtItemMasterId = invtItemMasterId.substring(1, formDataParams.get("readingId").toString().length() - 1);
    String[] readingId = invtItemMasterId.split(",");
    for (String courseVarIdText : courseVarArr) {
      if (courseVarIdText != null) {
        courseVarIdList.add(Long.valueOf(courseVarIdText));
      }
    }
    for (String courseIdText : courseArr) {
      courseIds.add(Long.valueOf(courseIdText));
    }
    for (String readingIdText : readingId) {
      invtItemMasterIds.add(Long.valueOf(readingIdText.trim()));
    }
    if (formDataParams.get("studentId") != null && !"".equals(formDataParams.get("studentId"))
        ) {
      // The cast requires the value to be an Integer; a Long or String value throws
      // ClassCastException. The int is widened to long. When the key is absent or empty, studentId
      // stays null and is passed to both DAO queries as null.
      studentId = (long) ((Integer) formDataParams.get("studentId")).intValue();
    }
    InvtDispatchFormModel invtDispatchModel = new InvtDispatchFormModel();
    List<CourseReadingNameForStudentModel> courseReadingStudentModels = new ArrayList<CourseReadingNameForStudentModel>();
    // The organisation header comes from organisation 1 and its address of type 1. When several
    // addresses match, the last one wins; with none, the empty WSAddress leaves the organisation
    // name and address null on the form.
    List<Address> addresses = addressService.getOrganizationAddress((long) 1);
    Organization organization = organizationService.findById(1L);
    WSAddress wsAddresses = new WSAddress();
    for (Address address : addresses) {
      if (address.getAddressType().getId() == 1) {
        wsAddresses = mapper.map(address, WSAddress.class);
        wsAddresses.setOrgName(organization.getOrgName());
      }
    }
    // Student info and the reading list, filtered by the parsed course, variant and item ids, are
    // read separately and merged into one model below.
    List<InvtDispatchFormModel> listStudentInfo = invtStudentDistributionDAO.getInvtDispatchStudentInfo(studentId);
    List<CourseReadingNameForStudentModel> invtStudentDistributions = invtStudentDistributionDAO.getInvtDispatchStudentByCourses(studentId, courseIds, courseVarIdList, invtItemMasterIds);
    // Each info row overwrites the same fields, so the last row's values end up on the form. The
    // student address is taken only from rows with address type 6, so it comes from the last such
    // row and stays unset if there is none.
    for (InvtDispatchFormModel invtDispatchFormModel : listStudentInfo) {
      invtDispatchModel.setDateOfAdmission(invtDispatchFormModel.getDateOfAdmission());
      invtDispatchModel.setBranch(invtDispatchFormModel.getBranch());
      invtDispatchModel.setStudentName(invtDispatchFormModel.getStudentName());
      invtDispatchModel.setStudentCode(invtDispatchFormModel.getStudentCode());
      invtDispatchModel.setMobileNo(invtDispatchFormModel.getMobileNo());
      invtDispatchModel.setMobileCountryCode(invtDispatchFormModel.getMobileCountryCode());
      invtDispatchModel.setPhoneNo(invtDispatchFormModel.getPhoneNo());
      invtDispatchModel.setPhoneCode(invtDispatchFormModel.getPhoneCode());
      invtDispatchModel.setEmailId(invtDispatchFormModel.getEmailId());
      invtDispatchModel.setOrganizationName(wsAddresses.getOrgName());
      invtDispatchModel.setOrganizationAddress(wsAddresses.getAddressText());
      invtDispatchModel.setCourseName(invtDispatchFormModel.getCourseName());
      if (invtDispatchFormModel.getAddressType() != null && invtDispatchFormModel.getAddressType() == 6) {
        invtDispatchModel.setStudentAddress(invtDispatchFormModel.getStudentAddress());

      }
    }
    // Each reading row is copied field by field into a new model, so the report gets its own
    // objects rather than the ones the DAO returned.
    for (CourseReadingNameForStudentModel courseReadingNameForStudentModel : invtStudentDistributions) {
      CourseReadingNameForStudentModel wsCourseReadingNameForStudentModel = new CourseReadingNameForStudentModel();
      wsCourseReadingNameForStudentModel.setCourseName(courseReadingNameForStudentModel.getCourseName());
      wsCourseReadingNameForStudentModel.setCourseVariant(courseReadingNameForStudentModel.getCourseVariant());
      wsCourseReadingNameForStudentModel.setReadingName(courseReadingNameForStudentModel.getReadingName());
      wsCourseReadingNameForStudentModel.setReadingType(courseReadingNameForStudentModel.getReadingType());
      wsCourseReadingNameForStudentModel.setPublisher(courseReadingNameForStudentModel.getPublisher());
      wsCourseReadingNameForStudentModel.setPublisherId(courseReadingNameForStudentModel.getPublisherId());
      wsCourseReadingNameForStudentModel.setAuthor(courseReadingNameForStudentModel.getAuthor());
      wsCourseReadingNameForStudentModel.setPacketStatus(courseReadingNameForStudentModel.getPacketStatus());
      courseReadingStudentModels.add(wsCourseReadingNameForStudentModel);
    }
    invtDispatchModel.setCourseReadingStudentModels(courseReadingStudentModels);
    // Printed-by is set only for a non-null, non-empty user name.
    if (formDataParams.get(USER_NAME) != null && !"".equals(formDataParams.get(USER_NAME)) ) {
      invtDispatchModel.setPrintedBy((String) formDataParams.get(USER_NAME));

    }

    List<InvtDispatchFormModel> dispatchFormModels = new ArrayList<InvtDispatchFormModel>();
    dispatchFormModels.add(invtDispatchModel);
    Map<String, Object> reportParams = new HashMap<String, Object>();

    // The incoming parameters have already been read, so they are replaced by an empty map before
    // generation; the template receives only the single dispatch model.
    exportDocumentData.setReportParams(reportParams);
    // The report data is one SubReport whose list holds exactly one InvtDispatchFormModel.
    List<SubReport> listForCommonReport = new ArrayList<SubReport>();
    SubReport subReport = new SubReport();
    List<Object> temp = new ArrayList<Object>();
    temp.addAll(dispatchFormModels);
    subReport.setReportList(temp);
    listForCommonReport.add(subReport);

    // The generated PDF bytes go straight back to the caller.
    return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<InvtDispatchFormModel> getInvtDispatchStudentInfo(Long studentId) {
    return invtStudentDistributionDAO.getInvtDispatchStudentInfo(studentId);
  }

  /**
   * Generates one dispatch form PDF per selected student for the reading variants of a chosen
   * distribution list, writes each file to pdfLocation and records it on the student's
   * ProgramBatchStudent. The transaction is read-write because of those updates. Returns "SUCCESS"
   * after the loop even when writing a file failed.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  public String getInvtDispatchFormDetailCourseWise(WSInvtGenerateDispatchForm wsInvtGenerateDispatchForm) {
    ExportDocumentData exportDocumentData = new ExportDocumentData();
    // storing user academylocation id and document code
    Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
    exportDocumentData.setAcademyLocationId(academyLocationId);
    exportDocumentData.setCode(wsInvtGenerateDispatchForm.getCode());
    exportDocumentData.setReportTitle(wsInvtGenerateDispatchForm.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll(INVALID_CHARS_REGEX, "_"));

    Long programId = wsInvtGenerateDispatchForm.getProgramId();
    Long batchId = wsInvtGenerateDispatchForm.getBatchId();
    Long periodId = wsInvtGenerateDispatchForm.getPeriodId();
    Long distributionListId = wsInvtGenerateDispatchForm.getListId();
    List<Long> sectionIds = new ArrayList<Long>();
    List<Long> studentIds = wsInvtGenerateDispatchForm.getStudentIds();
    Long listSectionId = null;
    // getSectionIds yields a single id here, which is wrapped into a list for the DAO; a null id
    // leaves the list empty.
    if (wsInvtGenerateDispatchForm.getSectionIds() != null) {
      sectionIds.add(wsInvtGenerateDispatchForm.getSectionIds());
    }
    List<CourseReadingNameForStudentModel> courseReadingStudentModels = new ArrayList<CourseReadingNameForStudentModel>();
    List<Address> addresses = addressService.getOrganizationAddress((long) 1);
    Organization organization = organizationService.findById(1L);
    WSAddress wsAddresses = new WSAddress();
    for (Address address : addresses) {
      if (address.getAddressType().getId() == 1) {
        wsAddresses = mapper.map(address, WSAddress.class);
        wsAddresses.setOrgName(organization.getOrgName());
      }
    }
    // One model per student comes back, each carrying its own reading list; the admission filter
    // is passed as null.
    List<InvtDispatchFormModel> dispatchFormModels = invtStudentDistributionDAO.getStudentsForCourseWiseDispatchForm(programId, batchId, periodId, null, studentIds, sectionIds);

    // for selecting course variants of selected distribution list
    List<WSManageDistributionGrid> wsInvtDistributionList = new ArrayList<WSManageDistributionGrid>();
    // The list's section, when set, narrows the reading material lookup; a list without a section
    // passes a null section id.
    InvtDistributionList invtDistributionList = inventoryDistributionListDAO.findDistributionListById(distributionListId);
    if (invtDistributionList != null && invtDistributionList.getSection() != null && invtDistributionList.getSection().getId() != null) {
      listSectionId = invtDistributionList.getSection().getId();
    }
    List<ManageDistributionGrid> manageDistributionGrid = inventoryDistributionListService.getCourseReadingMaterial(programId, batchId, periodId, listSectionId);
    // Collects the reading variant ids held by the distribution list's items; as a set, a variant
    // that appears twice counts once.
    Set<Long> ids = new HashSet<Long>();
    if (distributionListId != null && distributionListId > 0) {
      Set<InvtDistributionItemList> invtDistributionItemList = invtDistributionList.getInvtDistributionItemLists();
      for (InvtDistributionItemList distributionItem : invtDistributionItemList) {
        ids.add(distributionItem.getCourseReadingVariant().getId());
      }
    }

    // Only grid rows whose variant id is in the list are kept, each marked with flag true. With a
    // null or zero list id nothing is kept, and students get no extra reading rows. For example,
    // grid variants 11, 12 and 13 checked against list items 12 and 13 keep two rows.
    for (ManageDistributionGrid manageDistributionGridItem : manageDistributionGrid) {
      WSManageDistributionGrid wSManageDistributionGrid = mapper.map(manageDistributionGridItem, WSManageDistributionGrid.class);
      if (distributionListId != null && distributionListId != 0 && manageDistributionGridItem.getCourseReadingVariantId() != null) {
        if (ids.contains(manageDistributionGridItem.getCourseReadingVariantId())) {
          wSManageDistributionGrid.setFlag(true);
          wsInvtDistributionList.add(wSManageDistributionGrid);
        }
      }

    }
    // end of getting distribution list course variant list and flag...
    for (InvtDispatchFormModel invtDispatchFormModel : dispatchFormModels) {
      // The new reading rows are appended to the list the DAO already attached to the model, so
      // that list must not be null. Every student gets the same set of rows, each as a new object.
      List<CourseReadingNameForStudentModel> list = invtDispatchFormModel.getCourseReadingStudentModels();
      invtDispatchFormModel.setOrganizationName(wsAddresses.getOrgName());
      invtDispatchFormModel.setOrganizationAddress(wsAddresses.getAddressText());
      if (wsInvtGenerateDispatchForm != null) {
        invtDispatchFormModel.setPrintedBy(wsInvtGenerateDispatchForm.getUserName());
      }
      if (invtDispatchFormModel.getAddressType() != null && invtDispatchFormModel.getAddressType() == 6) {
        invtDispatchFormModel.setStudentAddress(invtDispatchFormModel.getStudentAddress());

      }
      
      CourseReadingNameForStudentModel readingNameForStudentModel = null;
      for (WSManageDistributionGrid readingMaterialInfo : wsInvtDistributionList) {
        readingNameForStudentModel = new CourseReadingNameForStudentModel();
        readingNameForStudentModel.setAuthor(readingMaterialInfo.getFirstAuthor());
        readingNameForStudentModel.setReadingName(readingMaterialInfo.getReadingName());
        readingNameForStudentModel.setPublisher(readingMaterialInfo.getPublisherName());
        readingNameForStudentModel.setCourseName(readingMaterialInfo.getCourseName());
        courseReadingStudentModels.add(readingNameForStudentModel);
        list.add(readingNameForStudentModel);
      }
      invtDispatchFormModel.setCourseReadingStudentModels(list);
      // Params are reset to an empty map for each student, and the SubReport holds only this
      // student's model, so each PDF covers one student.
      Map<String, Object> reportParams = new HashMap<String, Object>();
      exportDocumentData.setReportParams(reportParams);
      List<SubReport> listForCommonReport = new ArrayList<SubReport>();
      SubReport subReport = new SubReport();
      List<Object> temp = new ArrayList<Object>();
      temp.add(invtDispatchFormModel);
      subReport.setReportList(temp);
      listForCommonReport.add(subReport);
  
      // Seconds since the epoch, added to the file name so repeated runs for the same user and
      // student get different names.
      long secs = new Long(new Date().getTime() / 1000l);
      // The name is the user code, an underscore, the student name, then the seconds with no
      // separator. For example, user code "U1", student "Student One" and secs 5000 give
      // "U1_Student One5000.pdf".
      String filename = wsInvtGenerateDispatchForm.getUserCode() + "_" + invtDispatchFormModel.getStudentName()
                        + secs + ".pdf";

      String genFilePath = pdfLocation + File.separator + filename;
      try {
        byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
        File genFile = new File(genFilePath);
        // The student name is part of the file name, so the canonical path is checked to stay
        // inside pdfLocation. A name that resolves elsewhere raises IOException before any bytes
        // are written, although the PDF has already been generated by then.
        if (!isInsideFolder(new File(pdfLocation + File.separator), genFile)) {
          throw new IOException("Dispatch form file name is not valid: " + filename);
        }
        FileUtils.writeByteArrayToFile(genFile, pdfFile);
      } catch (IOException e) {

        // Check and write failures are only printed. The loop goes on, and the Document below is
        // still attached with this file name.
        e.printStackTrace();
      }
      // The model id is used as the ProgramBatchStudent id; a model without an id gets a file but
      // no document record.
      if (invtDispatchFormModel.getId() != null) {
        ProgramBatchStudent pbs = programBatchStudentDAO.findById(invtDispatchFormModel.getId());
        // The stored path is just the file name, relative to pdfLocation, with status SUBMITTED;
        // the update persists it through the ProgramBatchStudent.
        Document doc = new Document();
        doc.setName(invtDispatchFormModel.getStudentName());
        doc.setPath(filename);
        doc.setStatus(DocumentStatus.SUBMITTED);
        pbs.setDispatchFormDocument(doc);
        programBatchStudentDAO.update(pbs);
      }
    }
    return "SUCCESS";
  }
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<InvtDispatchFormModel> getStudentsForCourseWiseDispatchForm(Long programId, Long batchId, Long periodId, List<Long> admissionId, List<Long> studentId,
      List<Long> sectionIds) {
    return invtStudentDistributionDAO.getStudentsForCourseWiseDispatchForm(programId, batchId, periodId, admissionId, studentId, sectionIds);
  }

  /**
   * Generates and stores a dispatch form for each packet id. Each id leads to the student who
   * received that packet, and that student's form lists the POD and service provider of every one
   * of their distributions plus their reading material. File naming, the folder check and the
   * Document record follow the course-wise method.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  public String getInvtDispatchFormDetail(WSInvtGenerateDispatchForm wsInvtGenerateDispatchForm) {
    ExportDocumentData exportDocumentData = new ExportDocumentData();
    // storing user academylocation id and document code
    Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
    exportDocumentData.setAcademyLocationId(academyLocationId);
    exportDocumentData.setCode(wsInvtGenerateDispatchForm.getCode());
    exportDocumentData.setReportTitle(wsInvtGenerateDispatchForm.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll(INVALID_CHARS_REGEX, "_"));
    Long programId = wsInvtGenerateDispatchForm.getProgramId();
    Long batchId = wsInvtGenerateDispatchForm.getBatchId();
    Long periodId = wsInvtGenerateDispatchForm.getPeriodId();
    List<Long> sectionIds = new ArrayList<Long>();
    // These are InvtStudentDistribution ids. Two ids belonging to the same student produce two
    // files, and two Document records are set one after the other on the same ProgramBatchStudent.
    List<Long> ids = wsInvtGenerateDispatchForm.getIds();
    if (wsInvtGenerateDispatchForm.getSectionIds() != null) {
      sectionIds.add(wsInvtGenerateDispatchForm.getSectionIds());
    }
    List<Address> addresses = addressService.getOrganizationAddress((long) 1);
    Organization organization = organizationService.findById(1L);
    WSAddress wsAddresses = new WSAddress();
    for (Address address : addresses) {
      if (address.getAddressType().getId() == 1) {
        wsAddresses = mapper.map(address, WSAddress.class);
        wsAddresses.setOrgName(organization.getOrgName());
      }
    }
    for (Long id : ids) {
      // The packet row is used only to reach the student user; its own POD is gathered again below
      // among all of that student's distributions.
      InvtStudentDistribution podServiceProvider = invtStudentDistributionDAO.getPacketDetailList(id);
      User user = podServiceProvider.getStudentId();
      Long studentId = user.getId();
      // All distributions of the student feed the POD and provider rows, not just this packet. A
      // row without a provider keeps a null provider name, and one without a POD keeps a null POD.
      List<InvtStudentDistribution> podServiceProviderList = invtStudentDistributionDAO.getServiceProviderPodByStudent(studentId);
      // A single model is returned here, and fields are set on it directly, so it must not be
      // null.
      InvtDispatchFormModel invtDispatchFormModel = invtStudentDistributionDAO.getStudentsForDispatchForm(programId, batchId, periodId, null, studentId, sectionIds);
      List<InvtStudentDistributionModel> wsInvtStudentDistributionModels = new ArrayList<InvtStudentDistributionModel>();
      for (InvtStudentDistribution invtStudentDistribution : podServiceProviderList) {
        InvtStudentDistributionModel wsInvtStudentDistributionModel = new InvtStudentDistributionModel();
        if (invtStudentDistribution.getPod() != null) {
          wsInvtStudentDistributionModel.setPod(invtStudentDistribution.getPod());
        }
        if (invtStudentDistribution.getServiceProvider() != null) {
          wsInvtStudentDistributionModel.setServiceProvider(invtStudentDistribution.getServiceProvider().getProviderName());
        }
        wsInvtStudentDistributionModels.add(wsInvtStudentDistributionModel);
      }
      invtDispatchFormModel.setInvtStudentDistributionModels(wsInvtStudentDistributionModels);
      invtDispatchFormModel.setOrganizationName(wsAddresses.getOrgName());
      invtDispatchFormModel.setOrganizationAddress(wsAddresses.getAddressText());
      if (wsInvtGenerateDispatchForm != null) {
        invtDispatchFormModel.setPrintedBy(wsInvtGenerateDispatchForm.getUserName());
      }
      if (invtDispatchFormModel.getAddressType() != null && invtDispatchFormModel.getAddressType() == 6) {
        invtDispatchFormModel.setStudentAddress(invtDispatchFormModel.getStudentAddress());

      }

      // Called with null course, variant and item filters, unlike the single-student form, which
      // passes the ids parsed from its params.
      List<CourseReadingNameForStudentModel> invtStudentDistributions = invtStudentDistributionDAO.getInvtDispatchStudentByCourses(studentId, null, null, null);
      List<CourseReadingNameForStudentModel> wsCourseReadingNameForStudentModels = new ArrayList<CourseReadingNameForStudentModel>();
      for (CourseReadingNameForStudentModel courseReadingNameForStudentModel : invtStudentDistributions) {
        CourseReadingNameForStudentModel wsCourseReadingNameForStudentModel = new CourseReadingNameForStudentModel();
        wsCourseReadingNameForStudentModel.setCourseName(courseReadingNameForStudentModel.getCourseName());
        wsCourseReadingNameForStudentModel.setCourseVariant(courseReadingNameForStudentModel.getCourseVariant());
        wsCourseReadingNameForStudentModel.setReadingName(courseReadingNameForStudentModel.getReadingName());
        wsCourseReadingNameForStudentModel.setReadingType(courseReadingNameForStudentModel.getReadingType());
        wsCourseReadingNameForStudentModel.setPublisher(courseReadingNameForStudentModel.getPublisher());
        wsCourseReadingNameForStudentModel.setPublisherId(courseReadingNameForStudentModel.getPublisherId());
        wsCourseReadingNameForStudentModel.setAuthor(courseReadingNameForStudentModel.getAuthor());
        wsCourseReadingNameForStudentModel.setPacketStatus(courseReadingNameForStudentModel.getPacketStatus());
        wsCourseReadingNameForStudentModels.add(wsCourseReadingNameForStudentModel);
      }
      invtDispatchFormModel.setCourseReadingStudentModels(wsCourseReadingNameForStudentModels);
      // As in the course-wise method, the shared export data gets an empty parameter map, and a
      // one-model SubReport is built per student.
      Map<String, Object> reportParams = new HashMap<String, Object>();
      exportDocumentData.setReportParams(reportParams);
      List<SubReport> listForCommonReport = new ArrayList<SubReport>();
      SubReport subReport = new SubReport();
      List<Object> temp = new ArrayList<Object>();
      temp.add(invtDispatchFormModel);
      subReport.setReportList(temp);
      listForCommonReport.add(subReport);
  
      // Same naming scheme as the course-wise method: user code, underscore, student name, epoch
      // seconds and ".pdf".
      long secs = new Long(new Date().getTime() / 1000l);
      String filename = wsInvtGenerateDispatchForm.getUserCode() + "_" + invtDispatchFormModel.getStudentName()
                        + secs + ".pdf";

      String genFilePath = pdfLocation + File.separator + filename;
      try {
        byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
        File genFile = new File(genFilePath);
        // Same canonical-path guard as the course-wise method. A rejected name or a write error is
        // only printed, and the Document below is still saved with this file name.
        if (!isInsideFolder(new File(pdfLocation + File.separator), genFile)) {
          throw new IOException("Dispatch form file name is not valid: " + filename);
        }
        FileUtils.writeByteArrayToFile(genFile, pdfFile);
      } catch (IOException e) {
        e.printStackTrace();
      }
      // As in the course-wise method, the model id is taken as the ProgramBatchStudent id.
      if (invtDispatchFormModel.getId() != null) {
        ProgramBatchStudent pbs = programBatchStudentDAO.findById(invtDispatchFormModel.getId());
        Document doc = new Document();
        doc.setName(invtDispatchFormModel.getStudentName());
        doc.setPath(filename);
        doc.setStatus(DocumentStatus.SUBMITTED);
        pbs.setDispatchFormDocument(doc);
        programBatchStudentDAO.update(pbs);
      }
    }
    return "SUCCESS";
  }

  /**
   * Forwards the student id list to the DAO in a read-write transaction.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  public List<CourseReadingNameForStudentModel> getReadingNameForStudentByStudentId(List<Long> studentIds) {
    return invtStudentDistributionDAO.getReadingNameForStudentByStudentId(studentIds);
  }

  /**
   * Resolves both paths canonically, which removes "." and ".." parts and follows symbolic links,
   * then tests the target by prefix. The separator is appended to the base so that a sibling
   * folder sharing its prefix fails. With base "/data/pdf", "/data/pdf2/a.pdf" does not start with
   * "/data/pdf/" and is rejected, while "/data/pdf/a.pdf" passes.
   */
  private static boolean isInsideFolder(File folder, File target) throws IOException {
    String base = folder.getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    return target.getCanonicalPath().startsWith(base);
  }

 
}
