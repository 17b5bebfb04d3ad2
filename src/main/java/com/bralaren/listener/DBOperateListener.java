package com.bralaren.listener;

import java.util.List;

/**
 * 
 * 采集工具 一些 与数据库 增删改查的 操作
 *
 * @param <E>实体
 * @param <T>实体中唯一判断的值
 */
public interface DBOperateListener<E, T> {
	/**
	 * 将当前 数据 存入数据库
	 * @param entity
	 */
	public abstract boolean insertOne(E entity);

	/**
	 * 将指定形态数据集 存入数据库
	 * @param entities
	 */
	public abstract boolean insertAll(List<E> entities);

	/**
	 * 修改当前 数据
	 * @param entity
	 */
	public abstract boolean update(E entity);

	/**
	 * 修改指定集合中数据
	 * @param datas
	 */
	public abstract  boolean updateAll(List<E> datas);

	/**
	 * 删除当前 数据
	 * @param entity
	 */
	public abstract  boolean delete(E entity);

	/**上传数据*/
	public abstract void upLoad();
	/**查询 数据信息集合*/
	public abstract List<E> qry();
	/**显示删除对话框*/
	public abstract void showDeledialog(E entity);
	/**验证 当前对象中 标志 值在数据集中 是否存在*/
	public abstract E isCodeRepeat(List<E> datas, T pidnumber);
	/**显示 覆盖对话框*/
	public abstract void showOverwritedialog(E entity);
}
