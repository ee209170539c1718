/*
 * String constants for the mobile integration: human-readable type labels and the relative
 * endpoint paths that MobileApiManager.postData appends to its configured base URL. The paths
 * carry no leading slash because postData concatenates with no separator, so the configured base
 * URL must end with one. Each update path is paired with an add path.
 */
package in.oblaro.academia.server.mobile;

public class MobileAPIConstant {
  
  // Type
  public static final String COMPLETE_DAY = "Complete Day";
  public static final String COURSE_LEVEL = "Course-wise";
  public static final String INSTITUTE = "Institute";
  public static final String USER = "User";
  public static final String GROUP = "Group";
  public static final String ASSIGNMENT = "Assignment"; 
  public static final String ATTENDANCE = "Attendance";
  public static final String BILL = "Bill";
  public static final String RECEIPT = "Receipt";
  public static final String MARKSHEET = "Marksheet";
  public static final String EVENT = "Event";
  public static final String TIME_TABLE = "Time Table";
  public static final String PAYMENT_INFO = "Payment Info";
  
  /*
   * MobileApiManager Constant API.URI Prefixed '/' does not required 
   * */
  // For Institute Add/Update
  public static final String ADD_INSTITUTE = "instituteAdd";
  /**
   * Identical to ADD_INSTITUTE except for the trailing slash. Most update constants below follow
   * the same add-plus-slash pattern.
   */
  public static final String UPDATE_INSTITUTE = "instituteAdd/";
  public static final String INSTITUTE_PAYMENT_INFO = "institutePaymentInfo/";
  
  // For User Add/Update
  public static final String ADD_USER = "userAdd";
  public static final String UPDATE_USER = "userAdd/";
  
  // For Group Add / Update / Delete
  public static final String ADD_GROUP = "groupAdd";
  public static final String UPDATE_GROUP = "groupAdd/";
  public static final String DELETE_GROUP = "deleteGroup";
  
  // For Group User Add / Remove
  public static final String ADD_USER_IN_GROUP = "addGroupUser/";
  /**
   * Both group-membership paths end with a slash, unlike ADD_GROUP and DELETE_GROUP.
   */
  public static final String REMOVE_USER_FROM_GROUP = "removeGroupUser/";
  
  // For Attendance Add
  public static final String ADD_ATTENDANCE = "attendanceAdd";
  public static final String GROUP_ATTENDANCE = "groupAttendance";
  
  // For Assignment Add/ Update / Delete
  public static final String ADD_ASSIGNMENT = "assignmentAdd";
  public static final String UPDATE_ASSIGNMENT = "assignmentAdd/";
  public static final String DELETE_ASSIGNMENT = "deleteAssignment";
  
  // For Fee Add / Delete
  public static final String ADD_FEE = "feeAdd";
  public static final String DELETE_FEE = "deleteFee";
  
  // For Receipt Add / Delete
  public static final String  ADD_RECEIPT = "receiptAdd";
  public static final String  DELETE_RECEIPT = "deleteReceipt";
  
  // For Exam Add/ Delete
  public static final String ADD_EXAM_MARK = "examMark";
  public static final String ADD_EXAM_MARKSHEET_DOC = "examMarkDoc";
  /**
   * The value is "deleteExam" even though the constant's name refers to a marksheet document.
   */
  public static final String DELETE_EXAM_MARKSHEET_DOC = "deleteExam";
  
  // For TimeTable Image Add
  public static final String ADD_TIMETABLE_IMAGE = "timetableAdd";
  public static final String UPDATE_TIMETABLE_IMAGE = "timetableAdd/";
  
  // For Event Add
  public static final String ADD_EVENT = "eventAdd";
  public static final String UPDATE_EVENT = "eventAdd/";
  
  // For Notification Add
  public static final String ADD_NOTIFICATION = "notificationInstanceAdd";
  /**
   * Unlike the other pairs, this update path is not the add path plus a slash: it is
   * "notificationAdd/" against "notificationInstanceAdd".
   */
  public static final String UPDATE_NOTIFICATION = "notificationAdd/";

}
