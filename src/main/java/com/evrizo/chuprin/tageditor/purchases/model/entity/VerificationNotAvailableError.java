package com.evrizo.chuprin.tageditor.purchases.model.entity;

/**
 * This error is thrown when the verification service is not available
 * and the purchase couldn't be verified.
 */
public class VerificationNotAvailableError extends RuntimeException {
}
