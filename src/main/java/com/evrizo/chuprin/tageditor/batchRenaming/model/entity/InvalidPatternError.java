package com.evrizo.chuprin.tageditor.batchRenaming.model.entity;

/*
* Error about invalid entered pattern.
* */

public class InvalidPatternError extends RuntimeException
{
}
