package in.oblaro.cb.enumeration;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// How a SearchCriteria node combines: SQL is a leaf condition (its children are AND-ed to it),
// AND and OR combine the children.
public enum SearchCriteriaTypeEnum {
    SQL, AND, OR
}
