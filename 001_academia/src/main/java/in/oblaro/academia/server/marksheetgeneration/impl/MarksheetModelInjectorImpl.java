/*
 * Selects the marksheet builder for a template code. The injected list of
 * MarkSheetJobDetailsModelService beans is scanned in order, and the first service whose
 * isResponsibleFor returns TRUE builds the model through its templateMethod. That service receives
 * the lookup maps, the student model and the level objects exactly as they were passed in. When no
 * service claims the code, the caller gets null.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.marksheetgeneration.MarkSheetJobDetailsModelService;
import in.oblaro.academia.server.marksheetgeneration.MarksheetModelInjector;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Delegates marksheet model building to the first service responsible for the template code.
 */
@Service(value = "marksheetModelInjector")
public class MarksheetModelInjectorImpl implements MarksheetModelInjector {

    @Autowired
    @Lazy
    private List<MarkSheetJobDetailsModelService> markSheetJobDetailsModelServices;

    /**
     * Package-private, so instances come from Spring rather than from outside callers.
     */
    MarksheetModelInjectorImpl() {
    }

    @Override
    public MarksheetForOtherAndAcademicBothListModel getMarksheetModel(MarksheetJobDetailsModel marksheetJobDetailsModel,
                                                                       Map<String, RevisedGradeModel> revisedGradeData,
                                                                       Map<String, String> genericRemarkMap,
                                                                       Map<String, ExamStudentAverageModel> studentAverageMap,
                                                                       Map<String, ExamStudentAverageModel> examCourseAverageMap,
                                                                       Map<Long, NameValueModel> succedingPrograms,
                                                                       Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                                                       Map<String, Boolean> whetherCourseRepetition,
                                                                       StudentMarksheetModel studentMarksheetModel,
                                                                       List<Object> objects,
                                                                       String templateCode,
                                                                       Set<Object> notAvailableLevelInMarksheet) {
        for (MarkSheetJobDetailsModelService markSheetJobDetailsModelService : markSheetJobDetailsModelServices) {
            // Boolean.TRUE.equals treats a null answer as a refusal instead of unboxing it. If two
            // services claim the same code, the one earlier in the list wins.
            if (Boolean.TRUE.equals(markSheetJobDetailsModelService.isResponsibleFor(templateCode))) {
                // The template code is used only for the selection above and is not passed on to
                // the chosen service.
                return markSheetJobDetailsModelService.templateMethod(marksheetJobDetailsModel,
                        revisedGradeData,
                        genericRemarkMap,
                        studentAverageMap,
                        examCourseAverageMap,
                        succedingPrograms,
                        whetherEquivalentEventInCourseMap,
                        whetherCourseRepetition,
                        studentMarksheetModel,
                        objects,
                        notAvailableLevelInMarksheet);
            }
        }
        // Reached when the list is empty or no service accepts the template code.
        return null;
    }
}
