/*
 * Carries allocation prediction, prediction store material, allocation sum and store material
 * lists as one unit. Three getters named with "Entitys" turn the subtype lists into new lists of
 * their base entity types. Callers fill the object through the setters first and read the
 * converted lists afterwards. Only the strings list starts non-null; the other four fields stay
 * null until set.
 */
package cc.mirifen.pro.util.classfile;

import cc.mirifen.pro.entity.ProAllocationPredictEntity;
import cc.mirifen.pro.entity.ProAllocationPredictStoreMaterialEntity;
import cc.mirifen.pro.entity.ProAllocationSumEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.vo.ProAllocationPredictEntitySun;
import cc.mirifen.pro.entity.vo.ProAllocationPredictStoreMaterialEntitySun;
import cc.mirifen.pro.entity.vo.ProAllocationSumEntitySun;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Allocationbuild {
    /**
     * The only field given a starting value, an empty LinkedList, so its getter returns null only
     * after a null is set.
     */
    private List<String> deleteProAllocationSums = new LinkedList<>();
    /**
     * Stays null until its setter runs; getProAllocationPredictEntitys treats null the same as an
     * empty list.
     */
    private List<ProAllocationPredictEntitySun> proAllocationPredictEntitySuns;
    private List<ProAllocationPredictStoreMaterialEntitySun> proAllocationPredictStoreMaterialEntitySuns;
    private List<ProAllocationSumEntitySun> proAllocationSumEntitySuns;
    /**
     * Has no converting getter, so getProStoreMaterialEntitys returns null when nothing was set.
     */
    private List<ProStoreMaterialEntity> proStoreMaterialEntitys;

    public List<String> getDeleteProAllocationSums() {
        return deleteProAllocationSums;
    }

    public void setDeleteProAllocationSums(List<String> deleteProAllocationSums) {
        this.deleteProAllocationSums = deleteProAllocationSums;
    }

    public List<ProAllocationPredictEntitySun> getProAllocationPredictEntitySuns() {
        return proAllocationPredictEntitySuns;
    }

    /**
     * A List of the subtype cannot be returned as a List of the base type under Java generics, so
     * each element is copied into a new ArrayList. Given a null or empty field, it returns an
     * empty list, not null. The returned list is separate from the field, but it holds the same
     * element objects.
     */
    public List<ProAllocationPredictEntity> getProAllocationPredictEntitys() {
        List<ProAllocationPredictEntity> list = new ArrayList<>();
        if (proAllocationPredictEntitySuns!=null && proAllocationPredictEntitySuns.size()>0){
            // Assigning each element to the base type compiles only because
            // ProAllocationPredictEntitySun is a subtype of ProAllocationPredictEntity.
            for (ProAllocationPredictEntity ps:proAllocationPredictEntitySuns){
               list.add(ps);
            }
        }
        return list;
    }

    public void setProAllocationPredictEntitySuns(List<ProAllocationPredictEntitySun> proAllocationPredictEntitySuns) {
        this.proAllocationPredictEntitySuns = proAllocationPredictEntitySuns;
    }

    public List<ProAllocationPredictStoreMaterialEntitySun> getProAllocationPredictStoreMaterialEntitySuns() {
        return proAllocationPredictStoreMaterialEntitySuns;
    }

    /**
     * Copies each element into a new list in the same way as getProAllocationPredictEntitys. For
     * example, a field holding two elements gives a new list of two, and a null field gives an
     * empty list.
     */
    public List<ProAllocationPredictStoreMaterialEntity> getProAllocationPredictStoreMaterialEntitys() {
        List<ProAllocationPredictStoreMaterialEntity> list = new ArrayList<>();
        if (proAllocationPredictStoreMaterialEntitySuns!=null && proAllocationPredictStoreMaterialEntitySuns.size()>0){
            for (ProAllocationPredictStoreMaterialEntity ps:proAllocationPredictStoreMaterialEntitySuns){
                list.add(ps);
            }
        }
        return list;
    }

    public void setProAllocationPredictStoreMaterialEntitySuns(List<ProAllocationPredictStoreMaterialEntitySun> proAllocationPredictStoreMaterialEntitySuns) {
        this.proAllocationPredictStoreMaterialEntitySuns = proAllocationPredictStoreMaterialEntitySuns;
    }

    public List<ProAllocationSumEntitySun> getProAllocationSumEntitySuns() {
        return proAllocationSumEntitySuns;
    }

    /**
     * Gives the sum records in their base ProAllocationSumEntity type, copied into a new ArrayList
     * and never null.
     */
    public List<ProAllocationSumEntity> getProAllocationSumEntitys() {
        List<ProAllocationSumEntity> list = new ArrayList<>();
        if (proAllocationSumEntitySuns!=null && proAllocationSumEntitySuns.size()>0){
            for (ProAllocationSumEntity ps:proAllocationSumEntitySuns){
                list.add(ps);
            }
        }
        return list;
    }

    public void setProAllocationSumEntitySuns(List<ProAllocationSumEntitySun> proAllocationSumEntitySuns) {
        this.proAllocationSumEntitySuns = proAllocationSumEntitySuns;
    }

    /**
     * Unlike the converting getters, this returns the stored reference itself, which can be null.
     */
    public List<ProStoreMaterialEntity> getProStoreMaterialEntitys() {
        return proStoreMaterialEntitys;
    }

    public void setProStoreMaterialEntitys(List<ProStoreMaterialEntity> proStoreMaterialEntitys) {
        this.proStoreMaterialEntitys = proStoreMaterialEntitys;
    }
}
