package com.evrizo.chuprin.tageditor.purchases.model.entity;

/**
 * Thrown when in-app billing is not supported.
 */
public class BillingNotSupportedError extends RuntimeException {
}
