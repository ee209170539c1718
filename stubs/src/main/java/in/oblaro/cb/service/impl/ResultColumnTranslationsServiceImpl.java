package in.oblaro.cb.service.impl;

import in.oblaro.cb.entity.ResultColumnTranslation;
import in.oblaro.cb.service.ResultColumnTranslationsService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
@Service("resultColumnTranslationsService")
public class ResultColumnTranslationsServiceImpl implements ResultColumnTranslationsService {

    @Autowired
    private SessionFactory sessionFactory;

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, String> findAllResultColumnTranslations() {
        List<ResultColumnTranslation> rows = sessionFactory.getCurrentSession()
                .createCriteria(ResultColumnTranslation.class).list();
        Map<String, String> translations = new HashMap<>();
        for (ResultColumnTranslation row : rows) {
            translations.put(row.getResultKey(), row.getTranslation());
        }
        return translations;
    }
}
