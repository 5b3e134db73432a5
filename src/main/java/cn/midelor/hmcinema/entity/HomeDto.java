package cn.midelor.hmcinema.entity;

/**
 * Data of the index screen.
 */
public class HomeDto {
}
