/*
 * Serializable bean for the question-list response: a list of items, each with question text,
 * explanation, group name, id, answer, style and a list of options. Option content comes from the
 * response data. Each option's index and answer state are transient fields kept only on the
 * client.
 */
package com.example.tiku.repository.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionData implements Serializable {

    /**
     * Stays null until it is set, and the getter returns the stored list itself rather than a
     * copy.
     */
    private List<ItemListBean> itemList;

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public static class ItemListBean implements Serializable {

        private int answer;
        private String explain;
        private String groupName;
        private List<OptionsBean> options;
        private String question;
        private int questionId;
        private int style;

        public int getAnswer() {
            return answer;
        }

        public String getExplain() {
            return explain;
        }

        public String getGroupName() {
            return groupName;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public String getQuestion() {
            return question;
        }

        public int getQuestionId() {
            return questionId;
        }

        public int getStyle() {
            return style;
        }

        public void setAnswer(int answer) {
            this.answer = answer;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public static class OptionsBean implements Serializable {
            private String content;
            /**
             * Transient, so Java serialization drops it and a deserialized option has a null
             * index.
             */
            private transient String index;
            /**
             * Starts as NORMAL for each newly constructed option. Being transient, it comes back
             * null after Java deserialization, because field initializers do not run for a
             * Serializable class at that point. BindingAdapters treats null the same as NORMAL.
             */
            private transient AnswerState state = AnswerState.NORMAL;

            public String getContent() {
                return content;
            }

            public String getIndex() {
                return index;
            }

            public AnswerState getState() {
                return state;
            }

            /**
             * The only way to change the state after construction; the name differs from the
             * getState getter.
             */
            public void setAnswerState(AnswerState state){
                this.state = state;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setIndex(String index) {
                this.index = index;
            }
        }
    }
}
