package com.evrizo.chuprin.tageditor.purchases.model.entity;

/**
 * Error is thrown when purchase verification fails.
 */
public class VerificationFailedError extends RuntimeException {
}
