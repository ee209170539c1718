/*
 * Works out a module result code for one EvaluationPlanRank from its CASS, Summative Assessment,
 * Final Module Marks and Supplementary rows. execution scans the type-level rows, executeRule
 * reads the sub-type rows, and executeCASSRule picks one of three paths: the ordinary mark or
 * grade rules, the supplementary rule, or moderation. Each path ends by writing a code such as PD,
 * P, F, FES, SUPP, DNQ, E or NE onto the rank. No state is kept between calls: each value moves
 * down the chain as a parameter.
 */
package in.oblaro.academia.server.exam.util;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.BuzzCalulationDroolModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean. The row lookups, isPass, isFail, setStatus and LOGGER come from
 * BuzzResultStatusAbstract.
 */
@Component
public class BuzzResultStatusWithCASSRule extends BuzzResultStatusAbstract{

    @Override
    public void execution(EvaluationPlanRank evalPlanRank, String loggerValue) {
        // These start empty and are filled from the rows. minMarksCASS starts at 0, so a missing
        // CASS minimum never leads to DNQ through the minimum test.
        String cassStatus= null;
        String summativeAssessmentStatus= null;
        Boolean isInSupplementary= false;
        Double summativeAssessmentMarks = null;
        String supplementaryStatus= null;
        Double supplementaryMarks=null;
        Long finalModuleId = null;
        BuzzCalulationDroolModel finalModel = null;
        Double minMarksCASS = 0D;
        for(var model:getTypeLevelDataForBuzzDrool(evalPlanRank)) {
            // The final row is only kept here. It is not read until the sub-type rows have been
            // seen.
            if ("Final Module Marks".equalsIgnoreCase(model.getLevelName())) {
                finalModel = model;
                continue;
            } else if ("Supplementary".equalsIgnoreCase(model.getLevelName())) {
                isInSupplementary = true;
                supplementaryMarks = model.getMarks();
                supplementaryStatus = model.getStatus();

            }
        }
        // Without a Final Module Marks row nothing is written to evalPlanRank; only a log line is
        // left.
        if(finalModel!=null) {
            executeRule(evalPlanRank,cassStatus,summativeAssessmentStatus,isInSupplementary, supplementaryStatus,supplementaryMarks,finalModuleId ,finalModel,minMarksCASS,loggerValue, summativeAssessmentMarks);
        } else {
            LOGGER.info("[WithCASS ERROR] : Type level Name should be as 'Final Module Marks' :: "+loggerValue);
        }
    }

    private void executeRule(EvaluationPlanRank evalPlanRank, String cassStatus, String summativeAssessmentStatus, Boolean isInSupplementary, String supplementaryStatus, Double supplementaryMarks, Long finalModuleId, BuzzCalulationDroolModel finalModel, Double minMarksCASS, String loggerValue, Double summativeAssessmentMarks) {
        List<BuzzCalulationDroolModel> subTypeList = getSubTypeLevelDataForBuzzDrool(evalPlanRank, finalModuleId);
        for (var model :subTypeList) {
            if ("CASS".equalsIgnoreCase(model.getLevelName())) {
                cassStatus = model.getStatus();
                // A blank minimum leaves minMarksCASS at 0. A value that is not a number is also
                // reset to 0 and logged.
                if (StringUtils.isNotBlank(model.getMinMarksOrGrade())) {
                    try {
                        minMarksCASS = Double.parseDouble(model.getMinMarksOrGrade());
                    } catch (Exception e) {
                        minMarksCASS = 0D;
                        LOGGER.info("[WithCASS ERROR] : CASS Min Marks not in Double :: " + loggerValue + " :: " + model.getMinMarksOrGrade());
                    }
                }
            }
            // summativeAssessmentMarks takes the summative row's min-marks-or-grade value, not its
            // marks. It is later compared with 0D in setStatusForMarkBased.
            if("Summative Assessment".equalsIgnoreCase(model.getLevelName())) {
                summativeAssessmentStatus = model.getStatus();
                // No blank check here, so a null or blank value fails parsing and falls back to 0.
                try {
                    summativeAssessmentMarks = Double.parseDouble(model.getMinMarksOrGrade());
                } catch (Exception e) {
                    summativeAssessmentMarks = 0D;
                    LOGGER.info("[WithCASS ERROR] : Summative Min Marks not in Double :: " + loggerValue + " :: " + model.getMinMarksOrGrade());
                }
            }
        }
        // A missing CASS status stops all evaluation for this rank; the summative row alone is not
        // enough.
        if (StringUtils.isNotBlank(cassStatus)) {
            executeCASSRule(evalPlanRank, cassStatus, summativeAssessmentStatus, isInSupplementary, supplementaryStatus, supplementaryMarks, finalModel, minMarksCASS, loggerValue, summativeAssessmentMarks);
        } else {
            LOGGER.info("[WithCASS ERROR] : SubType level Name should be as 'CASS' and 'Summative Assessment' :: " + loggerValue);
        }
    }

    private void executeCASSRule(EvaluationPlanRank evalPlanRank, String cassStatus, String summativeAssessmentStatus, Boolean isInSupplementary, String supplementaryStatus, Double supplementaryMarks, BuzzCalulationDroolModel finalModel, Double minMarksCASS, String loggerValue, Double summativeAssessmentMarks) {
        // Moderation takes priority: once moderation points exist, the last branch runs whether or
        // not a supplementary row was seen.
        if(Boolean.FALSE.equals(isInSupplementary) && finalModel.getModerationPoints()==null) {
            updateBuzzResultDroolStatusWithCASS(evalPlanRank,cassStatus,summativeAssessmentStatus,finalModel,minMarksCASS, loggerValue, summativeAssessmentMarks);
        } else if(Boolean.TRUE.equals(isInSupplementary)  && finalModel.getModerationPoints()==null) {
            LOGGER.info("[WithCASS] : In ATKT");
            if (StringUtils.isNotBlank(supplementaryStatus)) {
                updateSupplementaryBuzzResultDroolStatus(evalPlanRank,cassStatus,summativeAssessmentStatus,finalModel,supplementaryStatus);
            } else {
                LOGGER.info("[WithCASS ERROR] : Type level ATKT Name should be as 'Supplementary' "+loggerValue);
            }
        } else if(finalModel.getModerationPoints()!=null){
            executeModerationRule(evalPlanRank, summativeAssessmentStatus, finalModel);
        }
    }

    private void executeModerationRule(EvaluationPlanRank evalPlanRank, String summativeAssessmentStatus, BuzzCalulationDroolModel finalModel) {
        if(finalModel.getModerationPoints()!=null) {
            // This changes the final model's marks in place, adding the moderation points. For
            // example, 48 plus 2 gives 50, and with a minimum of "50" the status becomes PASS
            // because the test is >=.
            finalModel.setMarks(finalModel.getMarks() + finalModel.getModerationPoints());
            Double minMarks = null;
            try {
                // If the minimum cannot be parsed, minMarks stays null and the status is forced to
                // FAIL.
                minMarks = Double.parseDouble(finalModel.getMinMarksOrGrade());
            } catch (Exception e) {
                LOGGER.info("[WithCASS ERROR] : Min marks cannot be parse in Double :: " + e.getMessage());
                minMarks = null;
            }
            if (minMarks != null && finalModel.getMarks() >= minMarks) {
                LOGGER.info("[WithCASS] : Min Marks :: " + minMarks);
                finalModel.setStatus("PASS");
                if ("ABSENT".equalsIgnoreCase(summativeAssessmentStatus)) {
                    summativeAssessmentStatus = "PASS";
                }
            } else {
                finalModel.setStatus("FAIL");
            }
            LOGGER.info("[WithCASS] : Moderation :: "+finalModel.getModerationPoints()+" After Moderation Final Mark :: "+finalModel.getMarks());
        }
        LOGGER.info("[WithCASS] : Moderation final status : " + finalModel.getStatus() + " marks : " + finalModel.getMarks());
        if (isPass(finalModel.getStatus())) {
            // The distinction line is strictly above 73.45: 73.46 gives PD, while 73.45 gives P.
            if (finalModel.getMarks() > 73.45) {
                setStatus(evalPlanRank, "PD");
            } else {
                setStatus(evalPlanRank, "P");
            }
        } else {
            setStatus(evalPlanRank, "F");
        }
    }

    private void updateBuzzResultDroolStatusWithCASS(EvaluationPlanRank evalPlanRank, String cassStatus, String summativeAssessmentStatus, BuzzCalulationDroolModel finalModel, Double minMarksCASS, String loggerValue, Double summativeAssessmentMarks) {
        LOGGER.info("[WithCASS] : "+loggerValue);
        LOGGER.info("[WithCASS] : status :: Cass : "+cassStatus+" :: summative :  "+summativeAssessmentStatus+" :: final  : "+finalModel.getStatus() + " :: final Marks : "+finalModel.getMarks());
        // Only finalModel.getMarksOrGrade() decides between mark-based and grade-based results.
        // The CASS and summative values matter only on the mark path.
        if (EvalMarksGradesDesc.MARK.toValue().equalsIgnoreCase(finalModel.getMarksOrGrade())) {
            setStatusForMarkBased(evalPlanRank, cassStatus, summativeAssessmentStatus, finalModel, minMarksCASS, summativeAssessmentMarks);
        } else {
            setStatusForGradeBased(evalPlanRank, finalModel);
        }
    }

    private void setStatusForGradeBased(EvaluationPlanRank evalPlanRank, BuzzCalulationDroolModel finalModel) {
        // Any grade other than these two values leaves the rank's status as it was.
        if("Endorsed".equalsIgnoreCase(finalModel.getGrade())) {
            setStatus(evalPlanRank, "E");
        } else if ("Not Endorsed".equalsIgnoreCase(finalModel.getGrade())){
            setStatus(evalPlanRank, "NE");
        }
    }

    private void setStatusForMarkBased(EvaluationPlanRank evalPlanRank, String cassStatus, String summativeAssessmentStatus, BuzzCalulationDroolModel finalModel, Double minMarksCASS, Double summativeAssessmentMarks) {
        // The branches below are tried in order and the first match wins: pass, then FES, then
        // SUPP, then DNQ, then the absent-CASS pass cases. If nothing matches, no status is set.
        if(isPass(cassStatus, summativeAssessmentStatus, finalModel.getStatus())){
            if (finalModel.getMarks() > 73.45) {
                setStatus(evalPlanRank, "PD");
            } else {
                setStatus(evalPlanRank, "P");
            }
        } else {
            if(isEligibleForFES(cassStatus, summativeAssessmentStatus, finalModel.getStatus(), summativeAssessmentMarks)){
                // When the summative row is ABSENT or "-" and its parsed minimum is 0, effective
                // marks are compared with the final minimum. For example, with a minimum of 50,
                // effective marks of 55 give P and 45 give SUPP.
                if(("ABSENT".equalsIgnoreCase(summativeAssessmentStatus) || "-".equalsIgnoreCase(summativeAssessmentStatus)) && summativeAssessmentMarks == 0D && evalPlanRank.getEffectiveMarks() >= Double.parseDouble(finalModel.getMinMarksOrGrade())) {
                    setStatus(evalPlanRank, "P");
                } else if(("ABSENT".equalsIgnoreCase(summativeAssessmentStatus) || "-".equalsIgnoreCase(summativeAssessmentStatus)) && summativeAssessmentMarks == 0D && evalPlanRank.getEffectiveMarks() < Double.parseDouble(finalModel.getMinMarksOrGrade())) {
                    setStatus(evalPlanRank, "SUPP");
                } else {
                    setStatus(evalPlanRank, "FES");
                }
            } else if (isEligibleForSUPP(cassStatus, summativeAssessmentStatus, finalModel.getStatus())) {
                setStatus(evalPlanRank, "SUPP");
            } else if (isEligibleForDNQ(minMarksCASS, cassStatus)) {
                setStatus(evalPlanRank, "DNQ");
            } else if ((("ABSENT".equalsIgnoreCase(cassStatus) || "-".equalsIgnoreCase(cassStatus))) && isPass(summativeAssessmentStatus) && isPass(finalModel.getStatus()) && finalModel.getMarks() > 73.45) {
                setStatus(evalPlanRank, "PD");
            } else if ((("ABSENT".equalsIgnoreCase(cassStatus) || "-".equalsIgnoreCase(cassStatus))) && isPass(summativeAssessmentStatus) && isPass(finalModel.getStatus())){
                setStatus(evalPlanRank, "P");
            }
        }
    }

    private boolean isEligibleForFES(String cassStatus, String summativeAssessmentStatus, String finalStatus, Double summativeAssessmentMarks) {
        // The second and third clauses differ only in the final status, so together they hold
        // whenever CASS is ABSENT or "-" and summative does not pass. The final status therefore
        // plays no part in this test.
        return ( isPass(cassStatus)
                && !isPass(summativeAssessmentStatus))
                || (("ABSENT".equalsIgnoreCase(cassStatus) || "-".equalsIgnoreCase(cassStatus))  && !isPass(summativeAssessmentStatus) && !isPass(finalStatus))
                    || (("ABSENT".equalsIgnoreCase(cassStatus) || "-".equalsIgnoreCase(cassStatus)) && !isPass(summativeAssessmentStatus) && isPass(finalStatus));
    }

    private boolean isEligibleForSUPP(String cassStatus, String summativeAssessmentStatus, String finalStatus) {
     // This is reached only after the FES test has failed, so summative has already passed or CASS
     // is neither pass, ABSENT nor "-".
     return (isPass(cassStatus) && isPass(summativeAssessmentStatus) && isFail(finalStatus))
             || (("ABSENT".equalsIgnoreCase(cassStatus) || "-".equalsIgnoreCase(cassStatus)) && isPass(summativeAssessmentStatus) && !isPass(finalStatus));
    }

    private boolean isEligibleForDNQ(Double minMarksCASS, String cassStatus) {
        // A positive CASS minimum turns any non-passing CASS status into DNQ. With a minimum of 0,
        // only a status that isFail accepts gives DNQ.
        return (minMarksCASS > 0D && !isPass(cassStatus)) || isFail(cassStatus) ;
    }

    private void updateSupplementaryBuzzResultDroolStatus(EvaluationPlanRank evalPlanRank, String cassStatus, String summativeAssessmentStatus, BuzzCalulationDroolModel finalModel, String supplementaryStatus) {
        // SUPP here needs all four conditions: CASS and summative pass, the final fails, and the
        // supplementary passes. Any other mix gives F.
        if( (isPass(cassStatus)
                && isPass(summativeAssessmentStatus)
                && isFail(finalModel.getStatus())
                && isPass(supplementaryStatus))) {
            // Both status and revisedStatus are written straight onto the rank here, not through
            // setStatus as the other paths do.
            evalPlanRank.setStatus("SUPP");
            evalPlanRank.setRevisedStatus("SUPP");
        } else {
            evalPlanRank.setStatus("F");
            evalPlanRank.setRevisedStatus("F");
        }
    }

}
