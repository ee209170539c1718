package in.oblaro.academia.common.enumeration;

/**
 * Plain enum without code fields, so name() is its only string form.
 */
public enum BillingPreference {
    REQUEST_SUBMISSION, // When student enters the amount.
    REQUEST_APPROVAL, // When approving authority approves or rejects the request.
    PAY_AS_YOU_GO // Paying instantaneously when student clicks on payment button.
}
