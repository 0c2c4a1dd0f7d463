package in.fenmevan.nearbymerchant.model;

/**
 * 新版本信息
 */
public class UpdateInfoModel {
}
