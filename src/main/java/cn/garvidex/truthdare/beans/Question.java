package cn.garvidex.truthdare.beans;

/**
 * Holds one library question. id is the key that QuesLibDeleteListener passes to deleteQuestion;
 * sex has a setter only.
 */
public class Question {

	private int userDefined;
	public int getUserDefined() {
		return userDefined;
	}
	public void setUserDefined(int userDefined) {
		this.userDefined = userDefined;
	}
	private int id;

	private String content;
	
	private int sex;
	
	private int level;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setSex(int sex){
		this.sex = sex;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
}
