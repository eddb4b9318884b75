/*
 * Base row model for lists. Besides real data, a row can act as a placeholder (empty, loading
 * more, first load, see more), chosen by viewType and tested with the isType methods. Placeholder
 * rows carry their own label text and heights in dp. Each row also has a page id and a selection
 * flag. The class is Serializable.
 */
package com.jaltetix.caidai.entity;

import com.jaltetix.caidai.comm.Constant;

import java.io.Serializable;

public class YdBaseEntity implements Serializable, Constant {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while it stays unchanged;
     * changing it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to a data row, so an instance counts as normal until setViewType is called.
     */
    private int viewType = VIEW_TYPE_DATA;

    /**
     * Default labels read "no data" and "loading" in Chinese, used when no text is set.
     */
    private String _nothingText = "没有数据";
    private String _loadingText = "正在加载";

    /**
     * Heights are stored as dp values, 100 by default, and are not converted to pixels here.
     */
    private int _loadingHeightDp = 100;
    private int _nothingHeightDp = 100;
    private int _firstloadHeightDp = 100;

    /**
     * Defaults to 0 until setIdForPage is called.
     */
    private int _idForPage;

    private boolean selected;

    public void setIdForPage(int _idForPage) {
        this._idForPage = _idForPage;
    }

    public int getIdForPage() {
        return _idForPage;
    }

    public String getNothingText() {
        return _nothingText;
    }

    public void setNothingText(String text) {
        _nothingText = text;
    }

    public String getLoadingText() {
        return _loadingText;
    }

    public void setLoadingText(String text) {
        _loadingText = text;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getLoadingHeightDp() {
        return _loadingHeightDp;
    }

    public void setLoadingHeightDp(int _loadingHeightDp) {
        this._loadingHeightDp = _loadingHeightDp;
    }

    public int getFirstLoadHeightDp() {
        return _firstloadHeightDp;
    }

    public void setFirstLoadHeightDp(int dp) {
        _firstloadHeightDp = dp;
    }

    public int getNothingHeightDp() {
        return _nothingHeightDp;
    }

    public void setNothingHeightDp(int _nothingHeightDp) {
        this._nothingHeightDp = _nothingHeightDp;
    }

    /**
     * Each check compares against a single constant, so at most one can be true. A viewType of
     * VIEW_TYPE_ADD_IMG (3), or any value outside 0–5, makes all five checks false.
     */
    public boolean isTypeLoadingMore() {
        return viewType == VIEW_TYPE_LOADING_MORE;
    }

    public boolean isTypeNothing() {
        return viewType == VIEW_TYPE_NOTHING;
    }

    public boolean isTypeFirstLoad() {
        return viewType == VIEW_TYPE_FIRST_LOAD;
    }

    public boolean isTypeNormal() {
        return viewType == VIEW_TYPE_DATA;
    }

    public boolean isTypeSeeMore() { return viewType == VIEW_TYPE_SEE_MORE; }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected(boolean selected) {
      this.selected = selected;
    }
}
