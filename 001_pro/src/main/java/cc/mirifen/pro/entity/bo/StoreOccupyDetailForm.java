/*
 * Describes a nested breakdown for one production time: materials, each with stores, each store
 * with prediction dates, each date with freshness entries, each entry holding one StoreMatNum of
 * batch name, occupied and surplus counts. Every nested type is a non-static inner class, so each
 * level is built through an instance of the level above, for example form.new MaterialProd(...)
 * and then materialProd.new Store(...). Nothing is computed or checked here.
 */
package cc.mirifen.pro.entity.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class StoreOccupyDetailForm implements Serializable {

    private static final long serialVersionUID = -5825129551335585312L;

    private Date prodTime;
    private List<MaterialProd> listSkus;
    /**
     * Supplied by the caller; nothing here derives it from the nested occupynum or predictsum
     * values, so keeping it consistent with them is the caller's job.
     */
    private Integer netrequirementAll;

    /**
     * Inner class tied to an enclosing StoreOccupyDetailForm; each instance keeps a hidden
     * reference to the form that created it.
     */
    public class MaterialProd{
        private String matnmae;
        private List<Store> stores;
        /**
         * Created through a MaterialProd instance, as in materialProd.new Store(name, dates), and
         * it can reach the fields of both enclosing levels.
         */
        public class Store{
            private String storenmae;
            private List<PredictDate> predictDates;
            /**
             * One prediction date within a store, holding the freshness entries for that date.
             */
            public class PredictDate{
                private Date predictDate;
                private List<Freshness> freshnesses;
                public class Freshness{
                    /**
                     * The constructor does not set this, so it is null until setFreshness is
                     * called.
                     */
                    private Integer freshness;
                    private Integer predictsum;
                    private StoreMatNum storeMatNum;
                    /**
                     * Leaf of the tree: a batch name with occupied and surplus counts, all stored
                     * as given with no arithmetic between them.
                     */
                    public class StoreMatNum{
                        private String cbatchname;
                        private Integer occupynum;
                        private Integer surplusnum;

                        /**
                         * Stores all three values as given; any of them may be null.
                         */
                        public StoreMatNum(String cbatchname,Integer occupynum,Integer surplusnum){
                            this.cbatchname = cbatchname;
                            this.occupynum = occupynum;
                            this.surplusnum = surplusnum;
                        }

                        public String getCbatchname() {
                            return cbatchname;
                        }

                        public void setCbatchname(String cbatchname) {
                            this.cbatchname = cbatchname;
                        }

                        public Integer getOccupynum() {
                            return occupynum;
                        }

                        public void setOccupynum(Integer occupynum) {
                            this.occupynum = occupynum;
                        }

                        public Integer getSurplusnum() {
                            return surplusnum;
                        }

                        public void setSurplusnum(Integer surplusnum) {
                            this.surplusnum = surplusnum;
                        }
                    }

                    /**
                     * Because StoreMatNum is an inner class of Freshness, creating one needs an
                     * existing Freshness; one workable order is to construct the Freshness with a
                     * null StoreMatNum, then call setStoreMatNum(freshness.new StoreMatNum(...)).
                     */
                    public Freshness(Integer predictsum,StoreMatNum storeMatNum){
                        this.predictsum = predictsum;
                        this.storeMatNum = storeMatNum;
                    }

                    public Integer getFreshness() {
                        return freshness;
                    }

                    public void setFreshness(Integer freshness) {
                        this.freshness = freshness;
                    }

                    public Integer getPredictsum() {
                        return predictsum;
                    }

                    public void setPredictsum(Integer predictsum) {
                        this.predictsum = predictsum;
                    }

                    public StoreMatNum getStoreMatNum() {
                        return storeMatNum;
                    }

                    public void setStoreMatNum(StoreMatNum storeMatNum) {
                        this.storeMatNum = storeMatNum;
                    }
                }
                /**
                 * Keeps the given list reference, which may be empty or null.
                 */
                public PredictDate(Date predictDate,List<Freshness> freshnesses){
                    this.predictDate = predictDate;
                    this.freshnesses = freshnesses;
                }

                public Date getPredictDate() {
                    return predictDate;
                }

                public void setPredictDate(Date predictDate) {
                    this.predictDate = predictDate;
                }

                public List<Freshness> getFreshnesses() {
                    return freshnesses;
                }

                public void setFreshnesses(List<Freshness> freshnesses) {
                    this.freshnesses = freshnesses;
                }
            }
            public Store(String storenmae,List<PredictDate> predictDates){
                this.storenmae = storenmae;
                this.predictDates = predictDates;
            }

            public String getStorenmae() {
                return storenmae;
            }

            public void setStorenmae(String storenmae) {
                this.storenmae = storenmae;
            }

            public List<PredictDate> getPredictDates() {
                return predictDates;
            }

            public void setPredictDates(List<PredictDate> predictDates) {
                this.predictDates = predictDates;
            }
        }
        /**
         * Stores the given name and store list; the list stays shared with the caller.
         */
        public MaterialProd(String matnmae,List<Store> stores){
            this.matnmae = matnmae;
            this.stores = stores;
        }

        public String getMatnmae() {
            return matnmae;
        }

        public void setMatnmae(String matnmae) {
            this.matnmae = matnmae;
        }

        public List<Store> getStores() {
            return stores;
        }

        public void setStores(List<Store> stores) {
            this.stores = stores;
        }
    }

    /**
     * This is the only constructor, so every instance needs all three values up front, though any
     * of them may be null.
     */
    public StoreOccupyDetailForm(Date prodTime,List<MaterialProd> listSkus,Integer netrequirementAll){
        this.prodTime = prodTime;
        this.listSkus = listSkus;
        this.netrequirementAll = netrequirementAll;
    }

    public Date getProdTime() {
        return prodTime;
    }

    public void setProdTime(Date prodTime) {
        this.prodTime = prodTime;
    }

    public List<MaterialProd> getListSkus() {
        return listSkus;
    }

    public void setListSkus(List<MaterialProd> listSkus) {
        this.listSkus = listSkus;
    }

    public Integer getNetrequirementAll() {
        return netrequirementAll;
    }

    public void setNetrequirementAll(Integer netrequirementAll) {
        this.netrequirementAll = netrequirementAll;
    }
}
