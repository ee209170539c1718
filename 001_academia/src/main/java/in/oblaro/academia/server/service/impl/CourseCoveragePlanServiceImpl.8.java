package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.model.ExtendedTimeTableDModel;
import in.oblaro.academia.server.model.ExtendedTimeTableReportDBModel;
import in.oblaro.academia.server.model.ExtendedTimeTableReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.stereotype.Service;

@Service("courseCoveragePlanService")
public class CourseCoveragePlanServiceImpl extends GenericServiceImpl<CourseCoveragePlan> implements CourseCoveragePlanService {

  private static final String Date = null;

  // Builds one report row per faculty and section, grouping the topic sessions of the first,
  // second and third faculty columns.
    List<ExtendedTimeTableReportModel> getD1ReportData( List<ExtendedTimeTableReportDBModel> reportData, Long academicTermId, List<Long> facultyId, Long programId, Long periodId, List<NameValueModel> sectionIds) {
    // Output holds at most one row per faculty-section pair from facultyId crossed with
    // sectionIds, in that nesting order, and pairs with no sessions are dropped. An empty
    // reportData, facultyId or sectionIds gives an empty list.
    List<ExtendedTimeTableReportModel> returnModelList = new ArrayList<>();
    // Keyed "topicId-facultyId-sectionId". It holds one session date for each row and faculty
    // column naming that faculty, kept in reportData order.
    Map<String , List<Date>> dateMap = new HashMap<>();
    // Keyed "topicSequence-facultyId-sectionId". It counts rows, so topics sharing a sequence
    // number are counted together, unlike the per-topic date lists.
    Map<String , Integer> sequesnceMap = new HashMap<>();
    // Keyed "facultyId-sectionId". A row naming several faculty is filed under each of them, so
    // one row can feed up to three report rows.
    Map<String, List<ExtendedTimeTableReportDBModel>> facultyOneMap = new HashMap<>();
    Map<String, List<ExtendedTimeTableReportDBModel>> facultyTwoMap = new HashMap<>();
    Map<String, List<ExtendedTimeTableReportDBModel>> facultyThreeMap = new HashMap<>();
    for(ExtendedTimeTableReportDBModel model : reportData) {
      if(model.getFacultyNameOneId() != null) {
        String modelKeyOne="";
        modelKeyOne = model.getFacultyNameOneId()+"-"+model.getSectionId();
        if(facultyOneMap.containsKey(modelKeyOne)) {
          facultyOneMap.get(modelKeyOne).add(model);
        }else {
          List<ExtendedTimeTableReportDBModel> modelList = new ArrayList<>();
          modelList.add(model);
          facultyOneMap.put(modelKeyOne, modelList);
        }

        if(dateMap.containsKey(model.getTopicId()+"-"+modelKeyOne)) {
          dateMap.get(model.getTopicId()+"-"+modelKeyOne).add(model.getSessionDate());
        }else {
          List<Date> dateList = new ArrayList<>();
          dateList.add(model.getSessionDate());
          dateMap.put(model.getTopicId()+"-"+modelKeyOne, dateList);
        }
        if(sequesnceMap.containsKey(model.getTopicSequence()+"-"+modelKeyOne)) {
          Integer newCout = sequesnceMap.get(model.getTopicSequence()+"-"+modelKeyOne)+1;
          sequesnceMap.remove(model.getTopicSequence()+"-"+modelKeyOne);
          sequesnceMap.put(model.getTopicSequence()+"-"+modelKeyOne, newCout);
        }else {
          sequesnceMap.put(model.getTopicSequence()+"-"+modelKeyOne, 1);
        }
      }
      if(model.getFacultyNameTwoId() != null) {
        String modelKeyTwo="";
        modelKeyTwo = model.getFacultyNameTwoId()+"-"+model.getSectionId();
        if(facultyTwoMap.containsKey(modelKeyTwo)) {
          facultyTwoMap.get(modelKeyTwo).add(model);
        }else {
          List<ExtendedTimeTableReportDBModel> modelList = new ArrayList<>();
          modelList.add(model);
          facultyTwoMap.put(modelKeyTwo, modelList);
        }

        if(dateMap.containsKey(model.getTopicId()+"-"+modelKeyTwo)) {
          dateMap.get(model.getTopicId()+"-"+modelKeyTwo).add(model.getSessionDate());
        }else {
          List<Date> dateList = new ArrayList<>();
          dateList.add(model.getSessionDate());
          dateMap.put(model.getTopicId()+"-"+modelKeyTwo, dateList);
        }
        if(sequesnceMap.containsKey(model.getTopicSequence()+"-"+modelKeyTwo)) {
          Integer newCout = sequesnceMap.get(model.getTopicSequence()+"-"+modelKeyTwo)+1;
          sequesnceMap.remove(model.getTopicSequence()+"-"+modelKeyTwo);
          sequesnceMap.put(model.getTopicSequence()+"-"+modelKeyTwo, newCout);
        }else {
          sequesnceMap.put(model.getTopicSequence()+"-"+modelKeyTwo, 1);
        }
      }
      if(model.getFacultyNameThreeId() != null) {
        String modelKeyThree="";
        modelKeyThree = model.getFacultyNameThreeId()+"-"+model.getSectionId();
        if(facultyThreeMap.containsKey(modelKeyThree)) {
          facultyThreeMap.get(modelKeyThree).add(model);
        }else {
          List<ExtendedTimeTableReportDBModel> modelList = new ArrayList<>();
          modelList.add(model);
          facultyThreeMap.put(modelKeyThree, modelList);
        }

        if(dateMap.containsKey(model.getTopicId()+"-"+modelKeyThree)) {
          dateMap.get(model.getTopicId()+"-"+modelKeyThree).add(model.getSessionDate());
        }else {
          List<Date> dateList = new ArrayList<>();
          dateList.add(model.getSessionDate());
          dateMap.put(model.getTopicId()+"-"+modelKeyThree, dateList);
        }
        if(sequesnceMap.containsKey(model.getTopicSequence()+"-"+modelKeyThree)) {
          Integer newCout = sequesnceMap.get(model.getTopicSequence()+"-"+modelKeyThree)+1;
          sequesnceMap.remove(model.getTopicSequence()+"-"+model.getFacultyNameThreeId()+"-"+model.getSectionId());
          sequesnceMap.put(model.getTopicSequence()+"-"+modelKeyThree, newCout);
        }else {
          sequesnceMap.put(model.getTopicSequence()+"-"+modelKeyThree, 1);
        }
      }
    }
    // These keys must be built exactly like modelKeyOne, Two and Three, because lookups compare
    // the text. For example, faculty 12 and section 7 give "12-7".
    List<String> sectionFacultyList = new ArrayList<>();
    for(Long faculty : facultyId) {
      for(NameValueModel model : sectionIds) {
        sectionFacultyList.add(faculty+"-"+model.getId());
      }
    }
    Map<String, ExtendedTimeTableReportModel> finalMap = new HashMap<>();
    // This set is shared by all three passes. A topic already placed for a faculty-section pair is
    // skipped later, so when one faculty sits in different columns on rows of the same topic, the
    // topic appears once and the earlier pass supplies it.
    Set<String> modelOne = new HashSet<>();

    if(!facultyOneMap.isEmpty()) {
      for(String key : sectionFacultyList) {
        List<ExtendedTimeTableReportDBModel> modeList = facultyOneMap.get(key);
        if(modeList != null && !modeList.isEmpty()) {
          for(ExtendedTimeTableReportDBModel model : modeList) {
            if(!modelOne.contains(model.getTopicId()+"-"+key)) {
              modelOne.add(model.getTopicId()+"-"+key);

              ExtendedTimeTableReportModel returnModel = new ExtendedTimeTableReportModel();

              // The filter ids only decide whether the matching names are copied. A null id leaves
              // that column empty in the report.
              if(academicTermId != null) {
                returnModel.setAcademicTerm(model.getAcademicTerm());
              }
              if(programId != null) {
                returnModel.setProgramName(model.getProgramName());
              }
              if(periodId != null) {
                returnModel.setPeriodName(model.getPeriodName());
              }
              // A child course is reported under its parent's code and name.
              if(model.getParentCourseCode() != null) {
                returnModel.setCourseCode(model.getParentCourseCode());
                returnModel.setCourseName(model.getParentCourseName());
              }else {
                returnModel.setCourseCode(model.getCourseCode());
                returnModel.setCourseName(model.getCourseName());
              }

              returnModel.setSectionName(model.getSectionName());
              // Header fields come only from the row that first creates the faculty-section entry.
              // For later topics this returnModel is discarded and only subModel is kept.
              returnModel.setFacultyName(model.getFacultyNameOne());
              Date fromDate = null;
              Date toDate = null;
              ExtendedTimeTableDModel subModel = new ExtendedTimeTableDModel();
              subModel.setTopicId(model.getTopicId());
              subModel.setTopicSequence(model.getTopicSequence());
              // This count is per sequence number and can differ from the date count in the plan
              // when several topics share a sequence.
              subModel.setTopicCount(sequesnceMap.get(model.getTopicSequence()+"-"+key));
              List<Date> list = dateMap.get(model.getTopicId()+"-"+key);
              // First and last mean position in reportData order, not the earliest and latest
              // dates, so the range reads correctly only when rows arrive sorted by session date.
              fromDate = dateMap.get(model.getTopicId()+"-"+key).get(0);
              toDate = dateMap.get(model.getTopicId()+"-"+key).get(list.size()-1);
              // Date.getMonth is zero-based, hence the +1, and both getters read the default time
              // zone. For example, sessions on 3 March and 17 March with three in between give
              // "3/3 to 17/3 (5)".
              subModel.setPlan(fromDate.getDate()+"/"+(fromDate.getMonth()+1)+" to "+toDate.getDate()+"/"+(toDate.getMonth()+1)+" ("+list.size()+")");
              subModel.setTopicDescription(model.getTopicDescription());
              subModel.setCoValue(model.getCoValue());
              subModel.setUoValue(model.getUoValue());
              subModel.setTeachingMethod(model.getTeachingMethod());
              if(finalMap.containsKey(key)) {
                finalMap.get(key).getExtendedTimeTableDModel().add(subModel);
              }else {
                List<ExtendedTimeTableDModel> subModelList = new ArrayList<>();
                subModelList.add(subModel);
                returnModel.setExtendedTimeTableDModel(subModelList);
                finalMap.put(key, returnModel);
              }
            }
          }
        }
      }
    }


    // This pass adds only topics that the column-one pass did not already place for this key, and
    // uses the second faculty name when it creates the entry.
    if(!facultyTwoMap.isEmpty()) {
      for(String key : sectionFacultyList) {
        List<ExtendedTimeTableReportDBModel> modeList = facultyTwoMap.get(key);
        if(modeList != null && !modeList.isEmpty()) {
          for(ExtendedTimeTableReportDBModel model : modeList) {
            if(!modelOne.contains(model.getTopicId()+"-"+key)) {
              modelOne.add(model.getTopicId()+"-"+key);
              ExtendedTimeTableReportModel returnModel = new ExtendedTimeTableReportModel();
              if(academicTermId != null) {
                returnModel.setAcademicTerm(model.getAcademicTerm());
              }
              if(programId != null) {
                returnModel.setProgramName(model.getProgramName());
              }
              if(periodId != null) {
                returnModel.setPeriodName(model.getPeriodName());
              }
              if(model.getParentCourseCode() != null) {
                returnModel.setCourseCode(model.getParentCourseCode());
                returnModel.setCourseName(model.getParentCourseName());
              }else {
                returnModel.setCourseCode(model.getCourseCode());
                returnModel.setCourseName(model.getCourseName());
              }

              returnModel.setSectionName(model.getSectionName());
              returnModel.setFacultyName(model.getFacultyNameTwo());
              Date fromDate = null;
              Date toDate = null;
              ExtendedTimeTableDModel subModel = new ExtendedTimeTableDModel();
              subModel.setTopicId(model.getTopicId());
              subModel.setTopicSequence(model.getTopicSequence());
              subModel.setTopicCount(sequesnceMap.get(model.getTopicSequence()+"-"+key));
              List<Date> list = dateMap.get(model.getTopicId()+"-"+key);
              fromDate = dateMap.get(model.getTopicId()+"-"+key).get(0);
              toDate = dateMap.get(model.getTopicId()+"-"+key).get(list.size()-1);
              subModel.setPlan(fromDate.getDate()+"/"+(fromDate.getMonth()+1)+" to "+toDate.getDate()+"/"+(toDate.getMonth()+1)+" ("+list.size()+")");
              subModel.setTopicDescription(model.getTopicDescription());
              subModel.setCoValue(model.getCoValue());
              subModel.setUoValue(model.getUoValue());
              subModel.setTeachingMethod(model.getTeachingMethod());
              if(finalMap.containsKey(key)) {
                finalMap.get(key).getExtendedTimeTableDModel().add(subModel);
              }else {
                List<ExtendedTimeTableDModel> subModelList = new ArrayList<>();
                subModelList.add(subModel);
                returnModel.setExtendedTimeTableDModel(subModelList);
                finalMap.put(key, returnModel);
              }
            }
          }
        }
      }
    }

    // This pass adds only topics still unplaced after the first two passes.
    if(!facultyThreeMap.isEmpty()) {
      for(String key : sectionFacultyList) {
        List<ExtendedTimeTableReportDBModel> modeList = facultyThreeMap.get(key);
        if(modeList != null && !modeList.isEmpty()) {
          for(ExtendedTimeTableReportDBModel model : modeList) {
            if(!modelOne.contains(model.getTopicId()+"-"+key)) {
              modelOne.add(model.getTopicId()+"-"+key);
              ExtendedTimeTableReportModel returnModel = new ExtendedTimeTableReportModel();
              if(academicTermId != null) {
                returnModel.setAcademicTerm(model.getAcademicTerm());
              }
              if(programId != null) {
                returnModel.setProgramName(model.getProgramName());
              }
              if(periodId != null) {
                returnModel.setPeriodName(model.getPeriodName());
              }
              if(model.getParentCourseCode() != null) {
                returnModel.setCourseCode(model.getParentCourseCode());
                returnModel.setCourseName(model.getParentCourseName());
              }else {
                returnModel.setCourseCode(model.getCourseCode());
                returnModel.setCourseName(model.getCourseName());
              }

              returnModel.setSectionName(model.getSectionName());
              returnModel.setFacultyName(model.getFacultyNameThree());
              Date fromDate = null;
              Date toDate = null;
              ExtendedTimeTableDModel subModel = new ExtendedTimeTableDModel();
              subModel.setTopicId(model.getTopicId());
              subModel.setTopicSequence(model.getTopicSequence());
              subModel.setTopicCount(sequesnceMap.get(model.getTopicSequence()+"-"+key));
              List<Date> list = dateMap.get(model.getTopicId()+"-"+key);
              fromDate = dateMap.get(model.getTopicId()+"-"+key).get(0);
              toDate = dateMap.get(model.getTopicId()+"-"+key).get(list.size()-1);
              subModel.setPlan(fromDate.getDate()+"/"+(fromDate.getMonth()+1)+" to "+toDate.getDate()+"/"+(toDate.getMonth()+1)+" ("+list.size()+")");
              subModel.setTopicDescription(model.getTopicDescription());
              subModel.setCoValue(model.getCoValue());
              subModel.setUoValue(model.getUoValue());
              subModel.setTeachingMethod(model.getTeachingMethod());
              if(finalMap.containsKey(key)) {
                finalMap.get(key).getExtendedTimeTableDModel().add(subModel);
              }else {
                List<ExtendedTimeTableDModel> subModelList = new ArrayList<>();
                subModelList.add(subModel);
                returnModel.setExtendedTimeTableDModel(subModelList);
                finalMap.put(key, returnModel);
              }
            }
          }
        }
      }
    }
    // Walking sectionFacultyList rather than finalMap keeps rows in request order, because HashMap
    // iteration order is unspecified.
    for(String key : sectionFacultyList) {
      if(finalMap.get(key) != null) {
        returnModelList.add(finalMap.get(key));
      }
    }

    return returnModelList;
  }



}
