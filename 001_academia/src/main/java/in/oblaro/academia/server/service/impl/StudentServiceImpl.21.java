package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.StudentService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

/**
 * Hostel seat allocation for priority groups of students. The three update methods share one
 * allocation routine and differ only in which DAO query picks the students who qualify.
 */
@Service(value = "studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

   /**
    * Picks the qualifying students in each update method; only students it returns get a status
    * set here.
    */
   @Autowired
   @Qualifier(value="studentDAO")
   private StudentDAO studentDAO;

   /**
    * Gives scholarship students first claim on the seats left in restriction. Each matching
    * application gets AVAILABLE while its category's count is above zero, and NOT_AVAILABLE after
    * that. Three side effects: studentHostelStatus is written by service id, matched ids are
    * removed from studentIds, and a new map of the counts left is returned. The restriction map
    * passed in is read but never changed, so the caller must pass the returned map to the next
    * call or seats will be handed out twice.
    */
   @Override
   public Map<String, Long> updateStatusOfScholarshipStudents(List<WSHostelApplicationModel> applicationModel,
           List<Long> studentIds, Map<Long, HostelDroolStatus> studentHostelStatus,
           Map<String, Long> restriction) {

       // This query uses studentIds as it is before the loop below removes ids from it.
       List<Student> studentscholarShip = studentDAO.getStudentScholarhips(studentIds);

       // A key missing from restriction gives null here. That throws a NullPointerException only
       // when an application reaches that category's "> 0" test. If no application reaches it, the
       // null is copied into the returned map.
       Long ugBoys = restriction.get("ugBoys");
       Long ugGirls = restriction.get("ugGirls");

       Long ugInternationalBoys = restriction.get("ugInternationalBoys");
       Long ugInternationalGirls = restriction.get("ugInternationalGirls");
       Long pgGirls = restriction.get("pgGirls");
       Long pgBoys = restriction.get("pgBoys");

       Long pgInternationalGirls = restriction.get("pgInternationalGirls");
       Long pgInternationalBoys = restriction.get("pgInternationalBoys");

       // Every application is compared with every student. An application whose student the query
       // did not return is skipped and its status is left as it was.
       for (WSHostelApplicationModel application : applicationModel) {
           for (Student student : studentscholarShip) {
               // The ids are compared with equals, so a null student id on the application throws.
               // Two applications for the same student each use up a seat.
               if (application.getStudentId().equals(student.getId())) {

                   // The international branches must stay ahead of the plain boys and girls
                   // branches, which do not look at seat type. If they moved below them,
                   // international applicants would draw from the general count. Matching ignores
                   // case, so "UnderGraduate" matches but "under-graduate" falls through to the
                   // final else. A null program group or gender throws. Seat type is read only
                   // after the program group and gender have matched.
                   if (// ug international male

                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("male")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {

                       // Counts only go down after this test passes. A count that starts at zero
                       // or above therefore never goes below zero. A negative count gives no seats
                       // and stays as it is.
                       if (ugInternationalBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           // Example: ugInternationalBoys 2 and three matching applicants gives
                           // AVAILABLE, AVAILABLE, NOT_AVAILABLE, and 0 in the returned map.
                           ugInternationalBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else if (// ug international female
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("female")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {
                       if (ugInternationalGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugInternationalGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// ug boys
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("male")) {

                       // Reached by undergraduate males who are not international, so domestic and
                       // every other seat type share this one count.
                       if (ugBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// ug girls
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("female")) {

                       if (ugGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg international male
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("male")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {

                       if (pgInternationalBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgInternationalBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg international female
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("female")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {
                       if (pgInternationalGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgInternationalGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg boys
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("male")) {

                       if (pgBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else if (// pg girls
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("female")) {

                       if (pgGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else {
                       // An application that is neither undergraduate nor postgraduate, or whose
                       // gender is not male or female, is refused. Its student is still removed
                       // from studentIds below.
                       studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                   }
                   // Removing the id from the caller's list stops later update calls from giving
                   // this student a status a second time. The id is also removed when the status
                   // is NOT_AVAILABLE, so a refused student is not tried again in a later group.
                   studentIds.remove(student.getId());

               }

           }
       }

       // A new map is built rather than writing back into restriction. Only these eight keys are
       // carried forward, and any other key in restriction is dropped.
       Map<String, Long> restrictionNew = new HashMap<>();

       restrictionNew.put("ugGirls", ugGirls);
       restrictionNew.put("ugBoys", ugBoys);
       restrictionNew.put("pgGirls", pgGirls);

       restrictionNew.put("pgBoys", pgBoys);
       restrictionNew.put("ugInternationalGirls", ugInternationalGirls);
       restrictionNew.put("ugInternationalBoys", ugInternationalBoys);

       restrictionNew.put("pgInternationalGirls", pgInternationalGirls);
       restrictionNew.put("pgInternationalBoys",pgInternationalBoys);
       return restrictionNew;
   }

   /**
    * Same allocation as updateStatusOfScholarshipStudents, but for students returned by
    * findStudentsMedicalHistory. The seats it can hand out depend on the counts passed in, so
    * results change with the order in which the caller runs the three update methods. It also
    * removes matched ids from studentIds and writes statuses by service id, with the same effects
    * as the scholarship method.
    */
   @Override
   public Map<String, Long> updateStatusOfMedicalConditionStudents(List<WSHostelApplicationModel> applicationModel,
           List<Long> studentIds, Map<Long, HostelDroolStatus> studentHostelStatus,
           Map<String, Long> restriction) {

       // Queried with studentIds as the caller left it, so students already handled by an earlier
       // update call are not returned here.
       List<Student> history = studentDAO.findStudentsMedicalHistory(studentIds);

       // A missing key behaves as in the scholarship method: null is carried forward, and it
       // throws once an application of that category is tested.
       Long ugBoys = restriction.get("ugBoys");
       Long ugGirls = restriction.get("ugGirls");

       Long ugInternationalBoys = restriction.get("ugInternationalBoys");
       Long ugInternationalGirls = restriction.get("ugInternationalGirls");
       Long pgGirls = restriction.get("pgGirls");
       Long pgBoys = restriction.get("pgBoys");

       Long pgInternationalGirls = restriction.get("pgInternationalGirls");
       Long pgInternationalBoys = restriction.get("pgInternationalBoys");

       for (WSHostelApplicationModel application : applicationModel) {
           for (Student student : history) {
               if (application.getStudentId().equals(student.getId())) {

                   // The international branches come first here for the same reason as in the
                   // scholarship method. The plain branches below accept any seat type.
                   if (// ug international male

                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("male")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {

                       if (ugInternationalBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugInternationalBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else if (// ug international female
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("female")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {
                       if (ugInternationalGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugInternationalGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// ug boys
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("male")) {

                       if (ugBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// ug girls
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("female")) {

                       if (ugGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg international male
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("male")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {

                       if (pgInternationalBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgInternationalBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg international female
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("female")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {
                       if (pgInternationalGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgInternationalGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg boys
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("male")) {

                       if (pgBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else if (// pg girls
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("female")) {

                       if (pgGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else {
                       // Unknown program groups or genders are refused, and the student is still
                       // removed from studentIds.
                       studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                   }
                   // Removed even when refused, so a later call cannot give this student a seat.
                   studentIds.remove(student.getId());

               }

           }
       }

       Map<String, Long> restrictionNew = new HashMap<>();

       restrictionNew.put("ugGirls", ugGirls);
       restrictionNew.put("ugBoys", ugBoys);
       restrictionNew.put("pgGirls", pgGirls);

       restrictionNew.put("pgBoys", pgBoys);
       restrictionNew.put("ugInternationalGirls", ugInternationalGirls);
       restrictionNew.put("ugInternationalBoys", ugInternationalBoys);

       restrictionNew.put("pgInternationalGirls", pgInternationalGirls);
       restrictionNew.put("pgInternationalBoys",pgInternationalBoys);
       return restrictionNew;
   }

   /**
    * Same allocation for students returned by findSubWarden. It changes studentHostelStatus and
    * studentIds in the same way, and returns the counts left for the next call.
    */
   @Override
   public Map<String, Long> updateStatusOfSubWardenStudents(List<WSHostelApplicationModel> applicationModel,
           List<Long> studentIds, Map<Long, HostelDroolStatus> studentHostelStatus,
           Map<String, Long> restriction) {

       // Queried before any ids are removed in the loop below.
       List<Student> subWarden = studentDAO.findSubWarden(studentIds);

       Long ugBoys = restriction.get("ugBoys");
       Long ugGirls = restriction.get("ugGirls");

       Long ugInternationalBoys = restriction.get("ugInternationalBoys");
       Long ugInternationalGirls = restriction.get("ugInternationalGirls");

       Long pgGirls = restriction.get("pgGirls");
       Long pgBoys = restriction.get("pgBoys");

       Long pgInternationalGirls = restriction.get("pgInternationalGirls");
       Long pgInternationalBoys = restriction.get("pgInternationalBoys");

       for (WSHostelApplicationModel application : applicationModel) {
           for (Student student : subWarden) {
               if (application.getStudentId().equals(student.getId())) {

                   // The international branches come ahead of the plain ones. If they moved down,
                   // international sub-wardens would take from ugBoys, ugGirls, pgBoys or pgGirls.
                   if (// ug international male

                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("male")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {

                       if (ugInternationalBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugInternationalBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else if (// ug international female
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("female")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {
                       if (ugInternationalGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugInternationalGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// ug boys
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("male")) {

                       if (ugBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// ug girls
                   (application.getProgramGroup().equalsIgnoreCase("under graduate")
                           || application.getProgramGroup().equalsIgnoreCase("undergraduate"))
                           && application.getGender().equalsIgnoreCase("female")) {

                       if (ugGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           ugGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg international male
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("male")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {

                       if (pgInternationalBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgInternationalBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg international female
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("female")
                           && (application.getSeatType().equalsIgnoreCase("international"))) {
                       if (pgInternationalGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgInternationalGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }
                   } else if (// pg boys
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("male")) {

                       if (pgBoys > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgBoys--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else if (// pg girls
                   (application.getProgramGroup().equalsIgnoreCase("post graduate")
                           || application.getProgramGroup().equalsIgnoreCase("postgraduate"))
                           && application.getGender().equalsIgnoreCase("female")) {

                       if (pgGirls > 0) {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);

                           pgGirls--;

                       } else {
                           studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                       }

                   } else {
                       // No count is used for an application that matches no category. It is
                       // refused and its student is still removed.
                       studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                   }
                   // Shrinks the caller's list, so students handled here are left out of any later
                   // update call.
                   studentIds.remove(student.getId());

               }

           }
       }

       Map<String, Long> restrictionNew = new HashMap<>();

       restrictionNew.put("ugGirls", ugGirls);
       restrictionNew.put("ugBoys", ugBoys);
       restrictionNew.put("pgGirls", pgGirls);

       restrictionNew.put("pgBoys", pgBoys);
       restrictionNew.put("ugInternationalGirls", ugInternationalGirls);
       restrictionNew.put("ugInternationalBoys", ugInternationalBoys);

       restrictionNew.put("pgInternationalGirls", pgInternationalGirls);
       restrictionNew.put("pgInternationalBoys",pgInternationalBoys);
       return restrictionNew;
   }

}
