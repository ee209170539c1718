package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.MsgTemplateReviewComment;
import in.oblaro.messaging.exception.ValidationException;
import in.oblaro.messaging.wsentity.WSDocument;

import java.util.List;
import java.util.Map;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Implemented in 001 by server.service.impl.MsgTemplateConfigServiceImpl (bean msgTemplateConfigService).
public interface MsgTemplateConfigService extends MsgGenericService<MsgTemplateConfig> {

    List<WSDocument> findStaticDocuments(MsgTemplateConfig msgTemplateConfig);

    Long create(MsgTemplateConfig msgTemplateConfig, List<WSDocument> wsDocuments) throws ValidationException;

    MsgTemplateConfig update(MsgTemplateConfig msgTemplateConfig, List<WSDocument> wsDocuments) throws ValidationException;

    List<MsgTemplateConfig> findByMsgCatagoryId(Long msgCatagoryId, Boolean availableForAdhoc);

    List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(Long msgCatagoryId, Long receipientTypeId, Boolean availableForAdhoc,
            Boolean whetherEnabled);

    List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(String searchString, Long msgCatagoryId, Long receipientTypeId,
            Boolean availableForAdhoc);

    void reviewMessageTemplateConfig(MsgTemplateConfig msgTemplateConfig, MsgTemplateReviewComment msgTemplateReviewComment);

    Long deleteStaticDoc(Long templateConfigDocId);

    void deleteAllStaticDoc(Long msgTemplateConfigId);

    MsgTemplateConfig findByMsgTemplateCode(String msgCode);

    Long findBymsgRecipientTypeCode(String msgRecipientTypeCode);

    MsgTemplateConfig findActiveTemplateByCode(String code);

    List<MsgTemplateConfig> findMsgTemplateConfigName(String qry);

    List<MsgTemplateConfig> findByMsgRecipientCode(String msgRecipientCode);

    Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String msgRecipientCode);

    Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String msgRecipientCode, List<Long> msgTemplateIds);

    MsgTemplateConfig findMsgTemplateByReciepntCodeAndTemplateName(String msgRecipientCode, String templateName);
}
