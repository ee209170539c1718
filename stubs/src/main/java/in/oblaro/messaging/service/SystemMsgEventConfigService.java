package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MonthlyReportMaster;
import in.oblaro.messaging.entity.MonthlyReportMasterInspirasi;
import in.oblaro.messaging.entity.SystemMsgEventConfig;

import java.util.List;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface SystemMsgEventConfigService extends MsgGenericService<SystemMsgEventConfig> {

    List<SystemMsgEventConfig> findByMsgEventCode(String eventCode);

    List<SystemMsgEventConfig> findByMsgEventCode(Long systemMsgEventId, Long msgConfigLevelId, Long configLevelValue);

    SystemMsgEventConfig findMsgEventConfigById(Long id);

    List<Long> findCourseWiseStudentAttendanceWeeklySummaryEventIds();

    List<Long> findCourseWiseStudentAttendanceWeeklySummaryEventConfigIds(List<Long> eventIds);

    /** The client-wise report masters, in report order. */
    List<MonthlyReportMaster> triggerClientWiseReportProcedure();

    /** The Inspirasi report masters, in report order. */
    List<MonthlyReportMasterInspirasi> triggerClientWiseReportProcedureForInspirasi();
}
