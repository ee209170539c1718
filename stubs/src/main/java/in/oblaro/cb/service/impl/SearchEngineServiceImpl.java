package in.oblaro.cb.service.impl;

import in.oblaro.academia.common.wsentity.ResultDocument;
import in.oblaro.cb.entity.SavedSearch;
import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchCriteriaOperator;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.enumeration.SearchCriteriaTypeEnum;
import in.oblaro.cb.exception.CriteriaBuilderException;
import in.oblaro.cb.model.CBSearchResult;
import in.oblaro.cb.model.advanced.AdvancedSearchCriteria;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.model.advanced.SearchCriteria;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.cb.service.SearchConfigService;
import in.oblaro.cb.service.SearchEngineService;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// A small engine: builds one native SELECT over the SearchConfig's tables (root table joined to
// each other table on its configured join columns), the criteria tree as WHERE clause with bound
// parameters, the result view's columns as SELECT list, pages it, and runs each column's named
// formatter from the translation data over the rows.
@Service("searchEngineService")
public class SearchEngineServiceImpl implements SearchEngineService {

    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    @Autowired
    private SessionFactory sessionFactory;

    @Autowired
    private SearchConfigService searchConfigService;

    private Map<String, Object> translationData = new HashMap<>();

    @Override
    public Map<String, Object> getTranslationData() {
        return translationData;
    }

    @Override
    public void setTranslationData(Map<String, Object> translationData) {
        this.translationData = translationData;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public CBSearchResult executeSearch(AdvancedSearchDTO advancedSearchDTO, Long pageNo, Integer recordsPerPage) {
        return runSearch(advancedSearchDTO, pageNo, recordsPerPage);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public CBSearchResult executeCBSearch(AdvancedSearchDTO advancedSearchDTO, Long pageNo, Integer recordsPerPage) {
        return runSearch(advancedSearchDTO, pageNo, recordsPerPage);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public AdvancedSearchDTO loadSaveSearch(Long savedSearchId) {
        SavedSearch savedSearch = (SavedSearch) session().get(SavedSearch.class, savedSearchId);
        if (savedSearch == null || savedSearch.getSearchCriteriaJson() == null) {
            return null;
        }
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            AdvancedSearchDTO dto = objectMapper.readValue(savedSearch.getSearchCriteriaJson(), AdvancedSearchDTO.class);
            if (dto.getConfigCode() == null) {
                dto.setConfigCode(savedSearch.getConfigCode());
            }
            return dto;
        } catch (IOException e) {
            throw new CriteriaBuilderException("saved search " + savedSearchId + " cannot be read", e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Object[] findAcademyLocationNameAndAddress(Long academyLocationId) {
        if (academyLocationId == null) {
            return null;
        }
        Object row = session()
                .createQuery("select al.id, al.academyName, al.locationName, coalesce(al.displayName, al.academyLocationName), al.path"
                        + " from AcademyLocation al where al.id = :id")
                .setParameter("id", academyLocationId).uniqueResult();
        return (Object[]) row;
    }

    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    private CBSearchResult runSearch(AdvancedSearchDTO dto, Long pageNo, Integer recordsPerPage) {
        SearchConfig searchConfig = searchConfigService.findSearchConfigByCode(dto.getConfigCode());
        if (searchConfig == null) {
            throw new CriteriaBuilderException("search config not found: " + dto.getConfigCode());
        }
        SearchResultView view = resolveView(searchConfig, dto.getResultViewCode());
        if (view == null) {
            throw new CriteriaBuilderException("no result view for search config " + dto.getConfigCode());
        }
        List<SearchResultViewColumn> columns = new ArrayList<>(view.getSearchResultViewColumns());
        columns.sort(Comparator.comparing(c -> c.getDisplayOrder() == null ? Integer.MAX_VALUE : c.getDisplayOrder()));

        Map<Long, SearchConfigTable> tables = new LinkedHashMap<>();
        for (SearchConfigTable table : searchConfig.getSearchConfigurationTables()) {
            tables.put(table.getId(), table);
        }
        SearchConfigTable root = searchConfig.getSearchConfigurationTable();
        if (root == null) {
            throw new CriteriaBuilderException("search config has no root table: " + dto.getConfigCode());
        }
        tables.put(root.getId(), root);

        StringBuilder from = new StringBuilder(" FROM ").append(tableName(root)).append(' ').append(alias(root));
        List<Long> joined = new ArrayList<>();
        joined.add(root.getId());
        boolean progress = true;
        while (progress) {
            progress = false;
            for (SearchConfigTable table : tables.values()) {
                if (joined.contains(table.getId()) || table.getParentSearchConfigTable() == null
                        || !joined.contains(table.getParentSearchConfigTable().getId())) {
                    continue;
                }
                SearchConfigTable parent = tables.get(table.getParentSearchConfigTable().getId());
                String joinType = "INNER".equalsIgnoreCase(table.getJoinType()) ? " INNER JOIN " : " LEFT OUTER JOIN ";
                from.append(joinType).append(tableName(table)).append(' ').append(alias(table)).append(" ON ")
                        .append(alias(table)).append('.').append(identifier(table.getJoinColumn().getColumnName()))
                        .append(" = ").append(alias(parent)).append('.')
                        .append(identifier(table.getParentJoinColumn().getColumnName()));
                joined.add(table.getId());
                progress = true;
            }
        }

        Map<String, Object> params = new LinkedHashMap<>();
        String where = dto.getCbSearchCriteria() == null ? null
                : condition(dto.getCbSearchCriteria(), tables, joined, params);
        String whereClause = where == null ? "" : " WHERE " + where;

        StringBuilder select = new StringBuilder("SELECT ");
        for (int i = 0; i < columns.size(); i++) {
            SearchResultViewColumn column = columns.get(i);
            if (i > 0) {
                select.append(", ");
            }
            SearchConfigTable table = tables.get(column.getSearchConfigurationTable().getId());
            if (table == null || !joined.contains(table.getId())) {
                throw new CriteriaBuilderException("result column " + column.getResultKey() + " is not on a table of the search");
            }
            select.append(alias(table)).append('.').append(identifier(column.getSearchTableColumn().getColumnName()))
                    .append(" AS c").append(i);
        }

        String orderBy = "";
        if (dto.getSortKey() != null) {
            for (int i = 0; i < columns.size(); i++) {
                if (dto.getSortKey().equals(columns.get(i).getResultKey())) {
                    orderBy = " ORDER BY c" + i + (Boolean.FALSE.equals(dto.getSortAscending()) ? " DESC" : " ASC");
                }
            }
        }

        SQLQuery countQuery = session().createSQLQuery("SELECT COUNT(*)" + from + whereClause);
        bind(countQuery, params);
        Long total = ((Number) countQuery.uniqueResult()).longValue();

        SQLQuery query = session().createSQLQuery(select.toString() + from + whereClause + orderBy);
        bind(query, params);
        if (recordsPerPage != null && recordsPerPage > 0) {
            long page = pageNo == null || pageNo < 1 ? 1 : pageNo;
            query.setFirstResult((int) ((page - 1) * recordsPerPage));
            query.setMaxResults(recordsPerPage);
        }
        List<?> rows = query.list();
        List<ResultDocument> documents = new ArrayList<>(rows.size());
        for (Object row : rows) {
            Object[] values = columns.size() == 1 ? new Object[] { row } : (Object[]) row;
            ResultDocument document = new ResultDocument();
            for (int i = 0; i < columns.size(); i++) {
                document.put(columns.get(i).getResultKey(), values[i]);
            }
            applyFormatters(columns, document);
            documents.add(document);
        }
        return new CBSearchResult(documents, total);
    }

    private void applyFormatters(List<SearchResultViewColumn> columns, ResultDocument document) {
        for (SearchResultViewColumn column : columns) {
            if (column.getFormatterCode() == null || translationData == null) {
                continue;
            }
            Object formatter = translationData.get(column.getFormatterCode());
            if (formatter instanceof ResultFormatter) {
                Map<String, Object> formatParam = new HashMap<>();
                formatParam.put("resultKey", column.getResultKey());
                document.put(column.getResultKey(),
                        ((ResultFormatter) formatter).format(document.get(column.getResultKey()), document, formatParam));
            }
        }
    }

    private SearchResultView resolveView(SearchConfig searchConfig, String viewCode) {
        if (viewCode != null) {
            SearchResultView view = (SearchResultView) session().createCriteria(SearchResultView.class)
                    .add(Restrictions.eq("viewCode", viewCode)).uniqueResult();
            if (view != null) {
                return view;
            }
        }
        return searchConfig.getSearchResultView();
    }

    private String condition(SearchCriteria criteria, Map<Long, SearchConfigTable> tables, List<Long> joined,
            Map<String, Object> params) {
        List<String> parts = new ArrayList<>();
        if (criteria.getAdvancedSearchCriteria() != null) {
            parts.add(leaf(criteria.getAdvancedSearchCriteria(), tables, joined, params));
        }
        List<String> children = new ArrayList<>();
        if (criteria.getSearchCriterias() != null) {
            for (SearchCriteria child : criteria.getSearchCriterias()) {
                String childCondition = condition(child, tables, joined, params);
                if (childCondition != null) {
                    children.add(childCondition);
                }
            }
        }
        if (!children.isEmpty()) {
            String glue = criteria.getType() == SearchCriteriaTypeEnum.OR ? " OR " : " AND ";
            parts.add("(" + String.join(glue, children) + ")");
        }
        return parts.isEmpty() ? null : "(" + String.join(" AND ", parts) + ")";
    }

    private String leaf(AdvancedSearchCriteria criteria, Map<Long, SearchConfigTable> tables, List<Long> joined,
            Map<String, Object> params) {
        SearchConfigTable table = criteria.getSearchConfigEntityId() == null
                ? null : tables.get(criteria.getSearchConfigEntityId());
        SearchTableColumn column = (SearchTableColumn) session().get(SearchTableColumn.class, criteria.getSearchTableColumnId());
        if (column == null) {
            throw new CriteriaBuilderException("unknown search table column " + criteria.getSearchTableColumnId());
        }
        if (table == null) {
            // no config table given: the root table, or the first table of the search over the column's table
            for (SearchConfigTable candidate : tables.values()) {
                if (candidate.getSearchTableBySearchTableId() != null && column.getSearchTable() != null
                        && candidate.getSearchTableBySearchTableId().getId().equals(column.getSearchTable().getId())) {
                    table = candidate;
                    break;
                }
            }
        }
        if (table == null || !joined.contains(table.getId())) {
            throw new CriteriaBuilderException("criteria column " + column.getColumnName() + " is not on a table of the search");
        }
        SearchCriteriaOperator operator = (SearchCriteriaOperator) session().get(SearchCriteriaOperator.class,
                criteria.getSearchCriteriaOperatorId());
        if (operator == null || operator.getSqlOperator() == null) {
            throw new CriteriaBuilderException("unknown criteria operator " + criteria.getSearchCriteriaOperatorId());
        }
        String op = operator.getSqlOperator().trim().toUpperCase();
        String columnSql = alias(table) + "." + identifier(column.getColumnName());
        Object[] operands = criteria.getOperands() == null ? new Object[0] : criteria.getOperands();
        switch (op) {
        case "IS NULL":
        case "IS NOT NULL":
            return columnSql + " " + op;
        case "IN":
        case "NOT IN":
            if (operands.length == 0) {
                return "IN".equals(op) ? "1 = 0" : "1 = 1";
            }
            return columnSql + " " + op + " (:" + param(params, Arrays.asList(operands)) + ")";
        case "BETWEEN":
            if (operands.length < 2) {
                throw new CriteriaBuilderException("BETWEEN needs two operands");
            }
            return columnSql + " BETWEEN :" + param(params, operands[0]) + " AND :" + param(params, operands[1]);
        case "LIKE":
        case "NOT LIKE":
            String pattern = String.valueOf(operands[0]);
            if (!pattern.contains("%")) {
                pattern = "%" + pattern + "%";
            }
            return columnSql + " " + op + " :" + param(params, pattern);
        case "=":
        case "<>":
        case "!=":
        case "<":
        case "<=":
        case ">":
        case ">=":
            if (operands.length == 0) {
                throw new CriteriaBuilderException("operator " + op + " needs an operand");
            }
            return columnSql + " " + op + " :" + param(params, operands[0]);
        default:
            throw new CriteriaBuilderException("unsupported criteria operator " + op);
        }
    }

    private static String param(Map<String, Object> params, Object value) {
        String name = "p" + params.size();
        params.put(name, value);
        return name;
    }

    private static void bind(SQLQuery query, Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof Collection) {
                query.setParameterList(entry.getKey(), (Collection<?>) entry.getValue());
            } else {
                query.setParameter(entry.getKey(), entry.getValue() instanceof BigInteger
                        ? ((BigInteger) entry.getValue()).longValue() : entry.getValue());
            }
        }
    }

    private static String alias(SearchConfigTable table) {
        return "t" + table.getId();
    }

    private static String tableName(SearchConfigTable table) {
        return identifier(table.getSearchTableBySearchTableId().getTableName());
    }

    private static String identifier(String name) {
        if (name == null || !IDENTIFIER.matcher(name).matches()) {
            throw new CriteriaBuilderException("invalid table or column name in search config: " + name);
        }
        return name;
    }
}
